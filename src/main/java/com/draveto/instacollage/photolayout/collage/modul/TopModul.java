/*
 * A transparent BaseModul that acts as an ItfButtonSp sprite listener. Only onClick hands back the
 * sprite it receives; onDown, onMove, onMoveOut and onUp return null. The font parameter is
 * accepted but not stored. It also offers a one-second pulse animation for any rectangle passed to
 * it.
 */
package com.draveto.instacollage.photolayout.collage.modul;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfButtonSp;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class TopModul extends BaseModul  implements ItfButtonSp{

	public TopModul(EditCollageActivity maingame, Scene scene, Font font,
			float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vertexbufferobjectmanager) {
		super(maingame,scene, pX, pY, pWidth, pHeight,vertexbufferobjectmanager);
		setColor(Color.TRANSPARENT);
	}

	
	@Override
	public void onAttached() {
			
		super.onAttached();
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
	public Sprite onMove(Sprite sprite) {
		return null;

	}
	@Override
	public Sprite onMoveOut(Sprite sprite) {
		return null;
	}

	/**
	 * Fades alpha from 1 to 0 over one second. In parallel it scales from 0.8 to 1.2 in 0.5 s and
	 * back to 1 in the next 0.5 s, so both parts end together.
	 */
	public void animation(Rectangle rectangle) {
		rectangle.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(1f, 0f, 1f),
				new SequenceEntityModifier(new ScaleModifier(0.5f, 0.8f, 1.2f), new ScaleModifier(0.5f, 1.2f, 1f))));
	}

	@Override
	public Sprite onUp(Sprite sprite) {
		return null;
	}

}
