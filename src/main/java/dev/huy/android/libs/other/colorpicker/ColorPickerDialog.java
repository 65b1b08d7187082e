/*
 * Builds its whole view in code and acts as the listener of both its LineColorPicker and its alpha
 * Slider, keeping one ARGB value, mColor, that starts as the given colour. A tap on the line swaps
 * in new RGB bits, a slider move swaps in a new alpha byte, and each change repaints the preview
 * strip. OK hands mColor to the listener set with setOnColorChangedListener and dismisses.
 */
package dev.huy.android.libs.other.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import dev.huy.android.libs.other.colorpicker.simple.LineColorPicker;
import dev.huy.android.libs.other.material.view.Slider;

/**
 * Picks a colour from a line of white, black and hues, with an optional alpha slider; OK reports it.
 */
public class ColorPickerDialog extends Dialog implements
        dev.huy.android.libs.other.colorpicker.simple.OnColorChangedListener, Slider.OnValueChangedListener {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private int mColor;
    private View mPreview;
    private Slider mAlphaSlider;
    private OnColorChangedListener mListener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        mColor = initialColor;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        int[] colors = new int[32];
        colors[0] = Color.WHITE;
        colors[1] = Color.BLACK;
        for (int i = 2; i < colors.length; i++) {
            // Index 0 is white, 1 black, and 2 to 31 are fully saturated hues 12 degrees apart, so
            // index 2 is hue 0°, 12 is 120° (pure green) and 31 is 348°.
            colors[i] = Color.HSVToColor(new float[]{(i - 2) * 12f, 1f, 1f});
        }
        LineColorPicker picker = new LineColorPicker(context);
        picker.setColors(colors);
        picker.setOnColorChangedListener(this);
        layout.addView(picker);

        mAlphaSlider = new Slider(context);
        // Maps alpha 0..255 onto the slider's 0..100, e.g. alpha 128 gives round(50.2) = 50;
        // onValueChanged maps back, so 50 becomes 128.
        mAlphaSlider.setValue(Math.round(Color.alpha(initialColor) * 100 / 255f));
        mAlphaSlider.setOnValueChangedListener(this);
        // Hidden until setAlphaSliderVisible(true); mColor keeps the initial alpha either way.
        mAlphaSlider.setVisibility(View.GONE);
        layout.addView(mAlphaSlider);

        mPreview = new View(context);
        mPreview.setBackgroundColor(mColor);
        // Full width and three pads, 48 dp, tall.
        layout.addView(mPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onColorChanged(mColor);
                dismiss();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    public void setAlphaSliderVisible(boolean visible) {
        mAlphaSlider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    // a colour from the line keeps the current alpha
    @Override
    public void onColorChanged(int c) {
        // E.g. mColor 0x80FFFFFF and c 0xFF00FF00 give 0x8000FF00.
        mColor = (mColor & 0xFF000000) | (c & 0x00FFFFFF);
        mPreview.setBackgroundColor(mColor);
    }

    @Override
    public void onValueChanged(int value) {
        // Value 100 gives 255 and 0 gives 0 in the top byte; 255 shifted into bit 24 makes a
        // negative int, which is still the intended ARGB bit pattern.
        mColor = (Math.round(value * 255 / 100f) << 24) | (mColor & 0x00FFFFFF);
        mPreview.setBackgroundColor(mColor);
    }
}
