package com.draveto.instacollage.photolayout.collage.modul;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfButtonSp;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * A transparent panel. Of the ItfButtonSp callbacks, onDown and onClick return the sprite, and the
 * others return null.
 */
public class ToolsModul extends BaseModul  implements ItfButtonSp{

	public ToolsModul(EditCollageActivity mEditorActivity, Scene mScene , float pX,
			float pY, float pWidth, float pHeight,  VertexBufferObjectManager vertexbufferobjectmanager) {
		super(mEditorActivity,mScene,pX, pY, pWidth, pHeight ,vertexbufferobjectmanager);
		setColor(Color.TRANSPARENT);
	}

	@Override
	public void loadResource() {
	}

	@Override
	public Sprite onDown(Sprite paramSprite) {

		return paramSprite;
	}
	/**
	 * loadResource runs after super.onAttached, and here it does nothing.
	 */
	@Override
	public void onAttached() {
			
		super.onAttached();
		
		loadResource();
	}
	
	@Override
	public Sprite onClick(Sprite paramSprite) {
		return paramSprite;
	}

	@Override
	public Sprite onMove(Sprite paramSprite) {
		return null;
	}
	
	@Override
	public Sprite onMoveOut(Sprite paramSprite) {
		return null;
	}


	@Override
	public Sprite onUp(Sprite paramSprite) {
		return null;
	}

}
