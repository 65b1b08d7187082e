/*
 * Callback for a background choice, given either as a packed color int or as an image path.
 */
package com.draveto.instacollage.photolayout.collage.maininterface;

public interface ItfChangeBackground {
	public void onColorClick(int color);

	public void onImageClick(String path);
}
