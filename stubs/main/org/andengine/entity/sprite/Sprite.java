// Stand-in for AndEngine's Sprite: draws its texture region's bitmap at its size, tinted by its colour.
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Sprite extends Entity {
    private final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal, mFlippedVertical;
    /**
     * Always filtered, like AndEngine's BILINEAR option; the atlas's TextureOptions are never
     * consulted.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
                pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        mTextureRegion = pTextureRegion;
    }

    public boolean isFlippedHorizontal() { return mFlippedHorizontal; }

    public boolean isFlippedVertical() { return mFlippedVertical; }

    public void setFlippedHorizontal(boolean pFlippedHorizontal) { mFlippedHorizontal = pFlippedHorizontal; }

    public void setFlippedVertical(boolean pFlippedVertical) { mFlippedVertical = pFlippedVertical; }

    @Override
    protected void draw(Canvas pCanvas) {
        // An unloaded texture draws nothing.
        Bitmap bitmap = mTextureRegion.getTexture().getBitmap();
        if (bitmap == null) {
            return;
        }
        Color color = getColor();
        mPaint.setAlpha(Math.round(color.getAlpha() * 255));
        mPaint.setColorFilter(new PorterDuffColorFilter(android.graphics.Color.rgb(Math.round(color.getRed() * 255),
                Math.round(color.getGreen() * 255), Math.round(color.getBlue() * 255)), PorterDuff.Mode.MULTIPLY));
        int x = (int) mTextureRegion.getTextureX();
        int y = (int) mTextureRegion.getTextureY();
        // The region is cut to whole pixels, where AndEngine samples float texture coordinates.
        Rect source = new Rect(x, y, x + (int) mTextureRegion.getWidth(), y + (int) mTextureRegion.getHeight());
        int save = pCanvas.save();
        // AndEngine flips the texture coordinates; mirroring the canvas about the centre gives the
        // same picture.
        pCanvas.scale(mFlippedHorizontal ? -1 : 1, mFlippedVertical ? -1 : 1, getWidth() / 2, getHeight() / 2);
        pCanvas.drawBitmap(bitmap, source, new RectF(0, 0, getWidth(), getHeight()), mPaint);
        pCanvas.restoreToCount(save);
    }
}
