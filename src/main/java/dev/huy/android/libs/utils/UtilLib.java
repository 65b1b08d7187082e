/*
 * Static helpers with no shared state: scaling a bitmap, evenly stepped colour runs, a hex MD5 of
 * a string, short toasts, loading a drawable from assets, and starting a market details view or a
 * share chooser for an image file with text. generateColors calls step once per channel for each
 * entry.
 */
package dev.huy.android.libs.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UtilLib {

    /**
     * Parameters come height first but createScaledBitmap takes width first, so they are passed
     * swapped; true asks for filtered scaling.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * count colours stepping evenly, channel by channel, from one colour to the other (both included).
     */
    public static int[] generateColors(int from, int to, int count) {
        // A count of 0 returns an empty array.
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            // Fraction along the run; count 5 gives 0, 0.25, 0.5, 0.75 and 1, so both ends come
            // out exact.
            float f = (float) i / (count - 1);
            // E.g. from 0xFF000000 to 0xFFFFFFFF with count 3, the middle entry is round(127.5) =
            // 128 per colour channel, 0xFF808080.
            colors[i] = Color.argb(step(Color.alpha(from), Color.alpha(to), f),
                    step(Color.red(from), Color.red(to), f),
                    step(Color.green(from), Color.green(to), f),
                    step(Color.blue(from), Color.blue(to), f));
        }
        return colors;
    }

    private static int step(int from, int to, float f) {
        // Linear interpolation rounded to the nearest int; a to below from steps downward.
        return Math.round(from + (to - from) * f);
    }

    public static String md5(String s) {
        try {
            // Uses the string's bytes in the platform default charset; the 16-byte digest becomes
            // 32 lowercase hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255, e.g. -1 into 255, printed as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The picture at assets/path, or null when it cannot be read.
     */
    public static Drawable getDrawableFromAssets(Context context, String path) {
        try {
            // An IOException from opening or closing the stream makes the method return null.
            InputStream is = context.getAssets().open(path);
            Drawable drawable = Drawable.createFromStream(is, null);
            is.close();
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    public static void showDetailApp(Context context, String packageApp) {
        // Starts a view intent on a market details URI for the given package id.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageApp)));
    }

    public static void shareImageAndText(Context context, String path, String packageApp, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The image goes as a file URI in EXTRA_STREAM and the text as EXTRA_TEXT; the user picks
        // the receiving app in a chooser titled Share.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
