/*
 * Replaces a dialog window's background with a fully transparent colour drawable, so only its
 * content view shows.
 */
package dev.huy.android.libs.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class UtilDialog {

    public static void setBackGroundTras(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
