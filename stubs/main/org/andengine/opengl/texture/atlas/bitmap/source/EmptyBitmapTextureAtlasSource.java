// Stand-in for AndEngine's EmptyBitmapTextureAtlasSource: a clear bitmap of its size.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public class EmptyBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final int mWidth, mHeight;

    public EmptyBitmapTextureAtlasSource(int pWidth, int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public int getTextureWidth() { return mWidth; }

    @Override
    public int getTextureHeight() { return mHeight; }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        return Bitmap.createBitmap(mWidth, mHeight, pBitmapConfig);
    }
}
