/*
 * Abstract base for scene panels: an AndEngine Rectangle that keeps the activity, the scene and
 * the vertex buffer manager for its subclasses, along with a list of texture atlases. Each
 * subclass implements loadResource to set up its own resources.
 */
package com.draveto.instacollage.photolayout.collage.modul;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseModul extends Rectangle {
	public EditCollageActivity mMainGame;
	public Scene mScene;
	public VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Created empty in the constructor; nothing in this class adds to it or unloads its atlases.
	 */
	public ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;

	public BaseModul(EditCollageActivity mainGame, Scene scene, float pX,
                     float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.mMainGame = mainGame;
		this.mScene = scene;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	}

	public abstract void loadResource();

}
