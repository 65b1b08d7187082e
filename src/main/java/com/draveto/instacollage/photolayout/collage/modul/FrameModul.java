package com.draveto.instacollage.photolayout.collage.modul;

import android.graphics.Bitmap;
import android.graphics.Canvas;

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
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * The grid overlay layer over the cells: one sprite stretched over the whole square.
 */
public class FrameModul extends BaseModul {
	public Sprite mSprite;
	BitmapTextureAtlas mBitmapTextureAtlasn;

	public FrameModul(EditCollageActivity mainGame, Scene scene, float pX,
			float pY, float mWidth, float mHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainGame, scene, pX, pY, mWidth, mHeight,
				pVertexBufferObjectManager);
		setColor(Color.TRANSPARENT);
	}

	@Override
	public void loadResource() {
	}

	/**
	 * Texture source of the bitmap's own size that draws the bitmap once.
	 */
	static IBitmapTextureAtlasSource getAtlasBitmap(final Bitmap bitmap) {
		return new BaseBitmapTextureAtlasSourceDecorator(
				new EmptyBitmapTextureAtlasSource(bitmap.getWidth(), bitmap.getHeight())) {
			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				throw new IModifier.DeepCopyNotSupportedException();
			}

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				pCanvas.drawBitmap(bitmap, 0, 0, mPaint);
			}
		};
	}

	/**
	 * Replaces any earlier overlay; mSprite is the new one, set before this returns.
	 */
	public void reLoad(Bitmap bitmap) {
		unLoad();
		mBitmapTextureAtlasn = new BitmapTextureAtlas(
				mMainGame.getTextureManager(), bitmap.getWidth(),
				bitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlasn, getAtlasBitmap(bitmap), 0, 0);
		mBitmapTextureAtlasn.load();
		mSprite = new Sprite(0, 0, getWidth(), getHeight(), mITextureRegion,
				mMainGame.mVertexBufferObjectManager);
		attachChild(mSprite);
	}

	/**
	 * Takes the overlay away; mSprite is null afterwards.
	 */
	public void unLoad() {
		if (mBitmapTextureAtlasn != null)
			mBitmapTextureAtlasn.unload();
		if (mSprite != null)
			mMainGame.removeEntity(mSprite);
		mSprite = null;
	}
}
