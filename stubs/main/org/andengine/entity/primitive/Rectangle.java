// Stand-in for AndEngine's Rectangle: fills its size with its colour.
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
    private final Paint mPaint = new Paint();

    /**
     * The buffer manager is ignored, as nothing goes to GL.
     */
    public Rectangle(float pX, float pY, float pWidth, float pHeight,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }

    @Override
    protected void draw(Canvas pCanvas) {
        mPaint.setColor(getColor().getARGBPackedInt());
        pCanvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
