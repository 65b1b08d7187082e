// Stand-in for AndEngine's Font: a Paint with the typeface, size, antialiasing and colour.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
    private final Paint mPaint = new Paint();

    Font(Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    // Nothing to upload: text is drawn straight from the Paint.
    public void load() {
    }

    public Paint getPaint() { return mPaint; }

    public float getLineHeight() {
        return mPaint.descent() - mPaint.ascent();
    }
}
