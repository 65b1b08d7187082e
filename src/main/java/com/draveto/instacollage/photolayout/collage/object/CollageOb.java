package com.draveto.instacollage.photolayout.collage.object;

/**
 * One layout choice: its thumbnail drawable, the cell layout number (pos) and the grid overlay
 * number (gird, assets grid/N.png).
 */
public class CollageOb {
	private int image;
	private int pos;
	private int gird;

	public CollageOb(int image, int pos, int gird) {
		this.image = image;
		this.pos = pos;
		this.gird = gird;
	}

	public int getImage() {
		return image;
	}

	public int getPos() {
		return pos;
	}

	public int getGird() {
		return gird;
	}
}
