/*
 * Robolectric tests open ShareImageActivity on a red 360 px square PNG written into a temporary
 * folder, with Config.PATH_MAIN pointed at that folder, and check what it shows and what its share
 * buttons start. Share targets are registered as activities with the shadow package manager. send
 * and the toast check poll with real sleeps and looper idling until something appears.
 */
package com.draveto.instacollage.photolayout;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShareImageActivityTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private ShareImageActivity mA;
    private File mFile;

    // Opened the way the editor's Save opens it, on a square PNG.
    @Before
    public void start() throws Exception {
        // The trailing slash makes the folder a path prefix, which the label check below expects
        // at the end of its text.
        Config.PATH_MAIN = mFolder.getRoot().getPath() + "/";
        mFile = new File(mFolder.getRoot(), "saved.png");
        Bitmap b = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(mFile);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picture's path travels in the Config.MAIN_FILE extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImageActivity.class).putExtra(Config.MAIN_FILE, mFile.getPath());
        // setup() takes the activity through create, start, resume and visible.
        mA = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        settle();
    }

    private static void settle() {
        // Runs main-looper work due within the next 200 ms of looper time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Registers an activity in pkg accepting ACTION_SEND of images in the default category, so pkg
     * counts as an installed share target.
     */
    private static void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(share, filter);
    }

    // The buttons send from a worker thread.
    private Intent send(int id) throws Exception {
        mA.findViewById(id).performClick();
        Intent sent = null;
        // Up to 100 rounds of 20 ms real sleep, about 2 s, each idling the looper so posted
        // results run; returns null if nothing starts.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(20);
            settle();
            sent = shadowOf(mA).getNextStartedActivity();
        }
        return sent;
    }

    private void assertSends(Intent sent) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(mFile), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showsSavedPictureWhereItIsAndItsButtonsSendIt() throws Exception {
        ImageView image = (ImageView) mA.findViewById(R.id.imageShare);
        // The centre pixel shows the saved PNG was decoded into the view.
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(180, 180));
        assertTrue(((TextView) mA.findViewById(R.id.tvFilpathSave)).getText().toString().endsWith(Config.PATH_MAIN));
        // Both targets are registered before any button is pressed, and each targeted send must
        // name its package.
        install("com.facebook.katana");
        install("com.instagram.android");
        Intent face = send(R.id.llShareFace);
        assertSends(face);
        assertEquals("com.facebook.katana", face.getPackage());
        Intent insta = send(R.id.llShareInsta);
        assertSends(insta);
        assertEquals("com.instagram.android", insta.getPackage());
        // The third button starts a chooser that wraps the same share intent in EXTRA_INTENT.
        Intent chooser = send(R.id.llShareMore);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSends((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void sendingToAMissingAppSaysSo() throws Exception {
        // No target is registered in this test, so this button's app is missing.
        mA.findViewById(R.id.llShareFace).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            settle();
        }
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        // A missing app only toasts; nothing is started.
        assertNull(shadowOf(mA).getNextStartedActivity());
    }
}
