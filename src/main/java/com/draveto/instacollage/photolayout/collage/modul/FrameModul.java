package com.draveto.instacollage.photolayout.collage.modul;

import android.graphics.Bitmap;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The grid overlay layer over the cells: a background layer with no colour of its own, whose
 * sprite, stretched over the whole square, is the overlay.
 */
public class FrameModul extends BackgroundModul {
	public Sprite mSprite;

	public FrameModul(EditCollageActivity mainGame, Scene scene, float pX,
			float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainGame, scene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		setColor(Color.TRANSPARENT);
	}

	/**
	 * Replaces any earlier overlay; mSprite is the new one, set before this returns.
	 */
	@Override
	public void reLoad(Bitmap bitmap) {
		super.reLoad(bitmap);
		mSprite = mSpriteBackground;
	}

	/**
	 * Takes the overlay away; mSprite is null afterwards.
	 */
	public void unLoad() {
		setMyColor(android.graphics.Color.TRANSPARENT);
		mSprite = null;
	}
}
