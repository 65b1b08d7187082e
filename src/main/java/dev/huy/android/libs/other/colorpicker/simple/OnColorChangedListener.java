/*
 * Callback LineColorPicker calls with the colour of the cell a tap selects.
 */
package dev.huy.android.libs.other.colorpicker.simple;

public interface OnColorChangedListener {
    void onColorChanged(int c);
}
