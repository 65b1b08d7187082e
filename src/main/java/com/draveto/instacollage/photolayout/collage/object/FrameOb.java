/*
 * Immutable value holding the left, top, width and height of one cell, as ConfigFrame.getFrame
 * builds it, in the same units as the width and height passed to that method.
 */
package com.draveto.instacollage.photolayout.collage.object;

/**
 * A cell's rectangle inside the editor square.
 */
public class FrameOb {
	private float pXStart;
	private float pYStart;
	private float pWidth;
	private float pHeight;

	public FrameOb(float pXStart, float pYStart, float pWidth, float pHeight) {
		this.pXStart = pXStart;
		this.pYStart = pYStart;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
	}

	public float getpXStart() {
		return pXStart;
	}

	public float getpYStart() {
		return pYStart;
	}

	public float getpWidth() {
		return pWidth;
	}

	public float getpHeight() {
		return pHeight;
	}
}
