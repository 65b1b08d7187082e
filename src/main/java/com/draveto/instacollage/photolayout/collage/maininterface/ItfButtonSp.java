/*
 * Callback set for touch events on an AndEngine sprite (click, press, release, move, move out),
 * where each handler returns a Sprite.
 */
package com.draveto.instacollage.photolayout.collage.maininterface;

import org.andengine.entity.sprite.Sprite;

public interface ItfButtonSp {
	public Sprite onClick(Sprite sprite);

	public Sprite onDown(Sprite sprite);

	public Sprite onUp(Sprite sprite);

	public Sprite onMove(Sprite sprite);

	public Sprite onMoveOut(Sprite sprite);
}
