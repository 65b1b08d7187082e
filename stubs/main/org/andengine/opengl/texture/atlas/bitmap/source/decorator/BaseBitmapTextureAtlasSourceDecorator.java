// Stand-in for AndEngine's BaseBitmapTextureAtlasSourceDecorator: draws on the decorated source's
// bitmap through onDecorateBitmap with mPaint.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
    protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
    protected Paint mPaint = new Paint();

    public BaseBitmapTextureAtlasSourceDecorator(IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
        mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
    }

    public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

    protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

    @Override
    public int getTextureWidth() { return mBitmapTextureAtlasSource.getTextureWidth(); }

    @Override
    public int getTextureHeight() { return mBitmapTextureAtlasSource.getTextureHeight(); }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        Bitmap bitmap = mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
        try {
            // AndEngine first copies an immutable source bitmap to a mutable one; here Canvas then
            // throws, and that is only logged.
            onDecorateBitmap(new Canvas(bitmap));
        } catch (Exception e) {
            Log.e("AndEngine", "onDecorateBitmap", e);
        }
        return bitmap;
    }
}
