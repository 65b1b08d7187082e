/*
 * Divides its width into equal cells, one per entry of the array given to setColors, and paints
 * each in its colour. On a touch release it maps the x position to a cell, stores it in mSelected,
 * outlines that cell in white on the next draw and passes its colour to the listener.
 */
package dev.huy.android.libs.other.colorpicker.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Its colours side by side in a line; a tap selects one and reports it.
 */
public class LineColorPicker extends View {
    private int[] mColors = new int[0];
    /**
     * -1 means no cell is outlined; setColors resets it to this.
     */
    private int mSelected = -1;
    private OnColorChangedListener mListener;
    private Paint mPaint = new Paint();

    public LineColorPicker(Context context) {
        this(context, null);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        // Keeps the caller's array itself, so later changes to it show on the next draw.
        mColors = colors;
        mSelected = -1;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp of height unless the parent's spec forces otherwise; width takes what the
        // parent offers.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell width, e.g. 320 px and 32 colours give 10 px cells; Math.max keeps the divisor at
        // least 1 for an empty array.
        float w = (float) getWidth() / Math.max(mColors.length, 1);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mColors.length; i++) {
            mPaint.setColor(mColors[i]);
            canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), mPaint);
        }
        if (mSelected >= 0) {
            // the selected colour is outlined
            float stroke = getHeight() / 10f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(Color.WHITE);
            // Each edge is inset by half the stroke, height / 10, so the whole outline stays
            // inside the cell.
            canvas.drawRect(mSelected * w + stroke / 2, stroke / 2, (mSelected + 1) * w - stroke / 2, getHeight() - stroke / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mColors.length > 0) {
            // E.g. x = 125 on a 320 px view with 32 colours gives 12.5, truncated to cell 12.
            int i = (int) (event.getX() * mColors.length / getWidth());
            // Clamping maps a release left of the view or past its right edge to the first or last
            // cell.
            mSelected = Math.min(Math.max(i, 0), mColors.length - 1);
            invalidate();
            mListener.onColorChanged(mColors[mSelected]);
        }
        // Returning true for ACTION_DOWN is what makes the view receive the later ACTION_UP.
        return true;
    }
}
