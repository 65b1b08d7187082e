/*
 * A transparent panel that takes part in the sprite button callbacks but adds no behavior of its
 * own. loadResource is empty, onClick hands the sprite back unchanged, and every other touch
 * handler returns null.
 */
package com.draveto.instacollage.photolayout.collage.modul;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfButtonSp;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class BottomModul extends BaseModul implements ItfButtonSp {

	public BottomModul(EditCollageActivity mainGame, Scene scene, float pX,
			float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainGame, scene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		// Being transparent, the panel itself draws nothing and only its attached children would
		// show.
		setColor(Color.TRANSPARENT);
	}

	@Override
	public void loadResource() {
	}

	@Override
	public Sprite onClick(Sprite sprite) {

		return sprite;
	}

	@Override
	public Sprite onDown(Sprite sprite) {

		return null;
	}

	@Override
	public Sprite onUp(Sprite sprite) {

		return null;
	}

	@Override
	public void onAttached() {
		// Only forwards to the Rectangle's own attach handling.
		super.onAttached();
	}

	@Override
	public Sprite onMove(Sprite sprite) {

		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite sprite) {

		return null;
	}
}
