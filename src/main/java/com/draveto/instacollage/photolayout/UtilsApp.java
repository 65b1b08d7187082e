/*
 * Static helpers for screens: dp to pixel conversion, short toasts, bitmap scaling, starting the
 * camera or the document picker for a result, and sharing an image file to one target app. getUri
 * makes the timestamped file uri that a caller passes to pickCamera, so the camera writes its
 * photo there and the caller can read it back in onActivityResult. Sharing first checks that the
 * target package can handle the send, and posts a toast to the main looper when it cannot.
 */
package com.draveto.instacollage.photolayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class UtilsApp {

    /**
     * Multiplies by the display density and rounds; e.g. 10 dp at density 2.75 is 27.5, which
     * rounds to 28 px.
     */
    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Scales to exactly the given size with filtering, so the aspect ratio is not kept unless the
     * caller keeps it.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * A new file under Config.TMP_PATH for the camera to write.
     */
    public static Uri getUri() {
        File dir = new File(Config.TMP_PATH);
        // mkdirs does nothing when the directory already exists.
        dir.mkdirs();
        // The file is named by the millisecond clock, so two calls in the same millisecond give
        // the same uri.
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    public static void pickCamera(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to this uri instead of returning a
        // thumbnail, so the caller must keep the uri to find the photo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The system picker, which answers with a documents uri (see EditCollageActivity.getFilePath).
     */
    public static void pickFile(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The two share wrappers differ only in the target package and in the app name used by the
     * not-installed toast.
     */
    public static void sentToFaceShare(Context context, String path, String text) {
        sendToApp(context, path, text, "com.facebook.katana", "Facebook");
    }

    public static void sentToInstaShare(Context context, String path, String text) {
        sendToApp(context, path, text, "com.instagram.android", "Instagram");
    }

    /**
     * May run off the main thread, so the toast is posted to it.
     */
    private static void sendToApp(final Context context, String path, String text, String packageApp, final String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // setPackage restricts the send to that one app, so resolveActivity returns null when it
        // is not installed, and that case takes the toast branch.
        intent.setPackage(packageApp);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, appName + " is not installed");
                }
            });
        }
    }
}
