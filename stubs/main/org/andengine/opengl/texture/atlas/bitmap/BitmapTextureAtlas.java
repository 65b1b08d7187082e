// Stand-in for AndEngine's BitmapTextureAtlas: load() paints its sources into one bitmap, unload() drops it.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import java.util.ArrayList;

public class BitmapTextureAtlas {
    private final int mWidth, mHeight;
    private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
    private final ArrayList<int[]> mPositions = new ArrayList<int[]>();
    private volatile Bitmap mBitmap;

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
            BitmapTextureFormat pBitmapTextureFormat, TextureOptions pTextureOptions) {
        // Format and options are ignored here; the bitmap built by load() is always ARGB_8888.
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pX, int pY) {
        // No bounds check here; AndEngine throws IllegalArgumentException when a source falls
        // outside the atlas.
        mSources.add(pSource);
        mPositions.add(new int[]{pX, pY});
    }

    public void load() {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < mSources.size(); i++) {
            canvas.drawBitmap(mSources.get(i).onLoadBitmap(Bitmap.Config.ARGB_8888),
                    mPositions.get(i)[0], mPositions.get(i)[1], null);
        }
        mBitmap = bitmap;
    }

    public void unload() {
        mBitmap = null;
    }

    public Bitmap getBitmap() { return mBitmap; }
}
