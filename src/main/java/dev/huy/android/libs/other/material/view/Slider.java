/*
 * Draws a track, a filled part and a round thumb whose centre runs from r to width − r, with r
 * from radius(). onDraw maps mValue to that position and onTouchEvent maps a touch x back with the
 * inverse formula, so a touch at the thumb's drawn centre reproduces its value.
 */
package dev.huy.android.libs.other.material.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 0 to 100 slider: a track and a thumb. Only a touch reports a change.
 */
public class Slider extends View {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    /**
     * setValue stores any int as given; only touch input is limited to 0..100.
     */
    private int mValue;
    private OnValueChangedListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        mValue = value;
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp of height unless the parent's spec forces otherwise.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float radius() {
        // A third of the height, capped at a quarter of the width so the thumb's travel is at
        // least half the width; e.g. 32 px by 360 px gives r ≈ 10.67.
        return Math.min(getHeight() / 3f, getWidth() / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cy = getHeight() / 2f;
        // E.g. width 360, r ≈ 10.67, value 40: x ≈ 10.67 + 338.67 × 0.4 ≈ 146.1.
        float x = r + (getWidth() - 2 * r) * mValue / 100f;
        mPaint.setStrokeWidth(r / 3);
        mPaint.setColor(Color.LTGRAY);
        // The full track goes down in light grey first, then the part up to the thumb and the
        // thumb in the fixed colour over it.
        canvas.drawLine(r, cy, getWidth() - r, cy, mPaint);
        mPaint.setColor(0xFF009688);
        canvas.drawLine(r, cy, x, cy, mPaint);
        canvas.drawCircle(x, cy, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        // Inverse of the mapping in onDraw: x ≈ 146.1 on the same view gives round(40.0) = 40.
        int value = Math.round((event.getX() - r) * 100 / (getWidth() - 2 * r));
        value = Math.min(Math.max(value, 0), 100);
        // Every touch action, down and moves included, updates the value, but only a changed value
        // repaints and calls the listener.
        if (value != mValue) {
            setValue(value);
            mListener.onValueChanged(value);
        }
        // true keeps the following moves coming to this view.
        return true;
    }
}
