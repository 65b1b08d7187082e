/*
 * Callback for sprite tool buttons: flip on the horizontal and/or vertical axis, crop, rotate by
 * an angle, color, effects, and zoom with scale and rotation values.
 */
package com.draveto.instacollage.photolayout.collage.maininterface;

public interface ItfClickBtnToolsSprite {
	public void OnFlipClick(boolean isH, boolean isV);

	public void OnCropClick();

	public void OnRotationClick(float angle);

	public void OnColorClick();

	public void OnEffectsClick();

	public void OnZoomClick(float pScaleX, float pScaleY, float pRotation);

}
