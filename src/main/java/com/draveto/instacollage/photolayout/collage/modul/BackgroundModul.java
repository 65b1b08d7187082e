/*
 * A rectangle that fills its area either with a solid color or with a bitmap drawn into an
 * AndEngine texture sprite. reLoad builds a texture atlas the size of the bitmap, paints the
 * bitmap into it through a repeating shader, loads it, and attaches a sprite stretched to the
 * rectangle's size. setMyColor unloads that texture, removes the sprite and recolors the rectangle
 * itself. Each call first releases the texture and sprite left by an earlier reLoad.
 */
package com.draveto.instacollage.photolayout.collage.modul;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;

import com.draveto.instacollage.photolayout.collage.EditCollageActivity;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class BackgroundModul extends BaseModul {
	public BackgroundModul(EditCollageActivity mainGame, Scene scene,
			float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainGame, scene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		// The default fill is an opaque dark gray, with each channel at 41/255.
		setColor(0.16078432f, 0.16078432f, 0.16078432f, 1f);
	}

	@Override
	public void loadResource() {
	}

	BitmapTextureAtlas mBitmapTextureAtlasn;
	ITextureRegion mITextureRegion;
	Sprite mSpriteBackground;

	/**
	 * Builds a texture source that paints the bitmap onto an empty canvas of the given size with a
	 * REPEAT shader. reLoad passes the bitmap's own size, so the bitmap covers the canvas exactly
	 * once and no tiling shows.
	 */
	static IBitmapTextureAtlasSource getAtlasBitmap(final int width,
			final int height, final Bitmap bitmap) {
		return new BaseBitmapTextureAtlasSourceDecorator(
				new EmptyBitmapTextureAtlasSource(width, height)) {
			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				throw new IModifier.DeepCopyNotSupportedException();
			}

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				mPaint.setShader(new BitmapShader(bitmap,
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
				pCanvas.drawRect(0, 0, width, height, mPaint);
			}
		};
	}

	public void reLoad(Bitmap bitmap) {
		if (mBitmapTextureAtlasn != null)
			mBitmapTextureAtlasn.unload();
		if (mSpriteBackground != null)
			mMainGame.removeEntity(mSpriteBackground);
		// The atlas is sized exactly to the bitmap, in RGBA_8888 with bilinear filtering, so the
		// region created at 0,0 covers the whole atlas.
		mBitmapTextureAtlasn = new BitmapTextureAtlas(
				mMainGame.getTextureManager(), bitmap.getWidth(),
				bitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		mITextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlasn, getAtlasBitmap(
						bitmap.getWidth(), bitmap.getHeight(), bitmap), 0, 0);
		// Loading hands the atlas to the texture manager so the region can be drawn by the sprite.
		mBitmapTextureAtlasn.load();
		// The sprite takes the rectangle's current width and height rather than the bitmap's, so a
		// bitmap with another aspect ratio is stretched to fit.
		mSpriteBackground = new Sprite(0, 0, getWidth(), getHeight(),
				mITextureRegion, mMainGame.mVertexBufferObjectManager);
		attachChild(mSpriteBackground);
	}

	public void setMyColor(int color) {
		if (mBitmapTextureAtlasn != null)
			mBitmapTextureAtlasn.unload();
		if (mSpriteBackground != null)
			mMainGame.removeEntity(mSpriteBackground);
		// Color's channels are 0–255 ints, and dividing by 255f maps them to AndEngine's 0–1
		// floats. For example, 0xFF808080 gives about 0.502 for red, green and blue and 1 for
		// alpha.
		setColor(Color.red(color) / 255f, Color.green(color) / 255f,
				Color.blue(color) / 255f, Color.alpha(color) / 255f);
	}
}
