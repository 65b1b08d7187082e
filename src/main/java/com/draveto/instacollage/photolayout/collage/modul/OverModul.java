/*
 * A BaseModul built from the activity, scene, position, size and buffer manager, with a
 * loadResource hook that does nothing.
 */
package com.draveto.instacollage.photolayout.collage.modul;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class OverModul extends BaseModul {

	public OverModul(EditCollageActivity maingame, Scene scene, float pX,
			float pY, float pWidth, float pHeight, VertexBufferObjectManager vertexbufferobjectmanager) {
		super(maingame,scene,pX, pY, pWidth, pHeight,vertexbufferobjectmanager);
	}

	@Override
	public void loadResource() {
	}

}
