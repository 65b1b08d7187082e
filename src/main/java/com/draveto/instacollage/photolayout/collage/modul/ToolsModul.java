/*
 * A transparent BaseModul that also acts as an ItfButtonSp sprite listener. onDown and onClick
 * hand back the sprite they receive, while onMove, onMoveOut and onUp return null. Attaching runs
 * the superclass attach first, then loadResource, which is empty here.
 */
package com.draveto.instacollage.photolayout.collage.modul;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfButtonSp;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ToolsModul extends BaseModul  implements ItfButtonSp{

	public ToolsModul(EditCollageActivity mainGame, Scene scene , float pX,
			float pY, float pWidth, float pHeight,  VertexBufferObjectManager vertexbufferobjectmanager) {
		super(mainGame,scene,pX, pY, pWidth, pHeight ,vertexbufferobjectmanager);
		setColor(Color.TRANSPARENT);
	}

	@Override
	public void loadResource() {
	}

	@Override
	public Sprite onDown(Sprite sprite) {

		return sprite;
	}
	/**
	 * The superclass attach runs first, so BaseModul's own attach work is done before loadResource
	 * is called.
	 */
	@Override
	public void onAttached() {
			
		super.onAttached();
		
		loadResource();
	}
	
	@Override
	public Sprite onClick(Sprite sprite) {
		return sprite;
	}

	@Override
	public Sprite onMove(Sprite sprite) {
		return null;
	}
	
	@Override
	public Sprite onMoveOut(Sprite sprite) {
		return null;
	}


	@Override
	public Sprite onUp(Sprite sprite) {
		return null;
	}

}
