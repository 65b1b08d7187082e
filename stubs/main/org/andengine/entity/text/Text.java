// Stand-in for AndEngine's Text: draws its string with its Font, sized to the measured text.
package org.andengine.entity.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
    private final Font mFont;
    private final String mText;

    public Text(float pX, float pY, Font pFont, CharSequence pText,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        // Text is laid out as one line: a newline does not start a new line, unlike in AndEngine's
        // Text.
        super(pX, pY, pFont.getPaint().measureText(pText.toString()), pFont.getLineHeight());
        mFont = pFont;
        mText = pText.toString();
    }

    @Override
    protected void draw(Canvas pCanvas) {
        Paint paint = new Paint(mFont.getPaint());
        paint.setAlpha(Math.round(paint.getAlpha() * getAlpha()));
        pCanvas.drawText(mText, 0, -paint.ascent(), paint);
    }
}
