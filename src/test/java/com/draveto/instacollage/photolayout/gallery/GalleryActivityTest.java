/*
 * Runs GalleryActivity under Robolectric against MediaStoreProvider, which serves the pictures
 * that start writes into a fresh temporary folder. Each test calls start first, then reads views
 * and checks each picture by the colour of its top-left pixel. Native graphics mode gives real PNG
 * encoding and decoding, so those colours survive the round trip. settle advances the main
 * looper's clock, and color also sleeps in real time because images load on other threads.
 */
package com.draveto.instacollage.photolayout.gallery;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draveto.instacollage.photolayout.MyApplication;
import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.collage.EditCollageActivity;
import com.draveto.instacollage.photolayout.host.MediaStoreProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    /**
     * Picture i gets COLORS[i], so one start call takes at most four pictures.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /**
     * The rule gives each test an empty folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private GalleryActivity mActivity;
    private ActivityController<GalleryActivity> mController;

    // Picture i has colour COLORS[i] and is a minute newer than picture i-1.
    private void start(String... pictures) throws Exception {
        for (int i = 0; i < pictures.length; i++) {
            File f = new File(mFolder.getRoot(), pictures[i]);
            // A picture's subfolder becomes its bucket, so "Trips/a.png" lands in a folder named
            // Trips.
            f.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The provider reports lastModified as the date taken, so later pictures count as
            // newer.
            f.setLastModified(1500000000000L + i * 60000L);
        }
        // The provider must be registered before the activity is built so the activity's first
        // queries reach it.
        MediaStoreProvider.serve(mFolder.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the package's launch intent opens GalleryActivity, so the tests start it the
        // way the launcher would.
        assertEquals(GalleryActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start, resume and making it visible.
        mController = Robolectric.buildActivity(GalleryActivity.class, launch).setup();
        mActivity = mController.get();
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    // The view's picture colour, waiting for the image loader's threads.
    private static int color(View view, int want) throws InterruptedException {
        int got = 0;
        // Polls at most 100 times, each round giving 200 ms of looper time and 20 ms of real time,
        // and stops once the colour matches.
        for (int i = 0; i < 100 && got != want; i++) {
            settle();
            Drawable d = ((ImageView) view).getDrawable();
            // A missing or non-bitmap drawable reads as 0, which matches none of COLORS because
            // they are opaque.
            got = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
            Thread.sleep(got == want ? 0 : 20);
        }
        return got;
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private void assertGrid(int... colors) throws Exception {
        GridView grid = (GridView) mActivity.findViewById(R.id.gridView);
        assertEquals(colors.length, grid.getCount());
        for (int i = 0; i < colors.length; i++) {
            // getChildAt assumes the grid has laid out a view for every item, which holds for
            // these small counts.
            assertEquals(colors[i], color(grid.getChildAt(i), colors[i]));
        }
    }

    @Test
    public void folderListShowsFoldersWithCoversAndSwitchesTheGrid() throws Exception {
        // a is red, b green, c blue and d yellow, each newer than the one before.
        start("Trips/a.png", "Family/b.png", "Trips/c.png", "Family/d.png");
        ListView list = (ListView) mActivity.findViewById(R.id.lstForder);
        String[] names = {"All Photos", "Family", "Trips"};
        // Each folder's expected cover: Family's is d and Trips' is c, the newest picture in each.
        int[] covers = {Color.BLUE, Color.YELLOW, Color.BLUE};
        assertEquals(3, list.getCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txt_info)).getText().toString());
            assertEquals(covers[i], color(row.findViewById(R.id.img_viewfd), covers[i]));
        }
        // The grid lists all pictures newest first: d, c, b, a.
        assertGrid(Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED);
        list.performItemClick(list.getChildAt(2), 2, 2);
        settle();
        assertEquals("Trips", text(R.id.tvPhotoName));
        // Choosing the Trips row narrows the grid to c then a.
        assertGrid(Color.BLUE, Color.RED);
    }

    @Test
    public void tapsFillTheStripUpToNineAndDeleteTakesOut() throws Exception {
        // The grid shows c (blue), b (green), a (red) in that order.
        start("Trips/a.png", "Trips/b.png", "Trips/c.png");
        GridView grid = (GridView) mActivity.findViewById(R.id.gridView);
        LinearLayout strip = (LinearLayout) mActivity.findViewById(R.id.llListImgSelect);
        for (int i = 0; i < 9; i++) {
            // Cycles through positions 0, 1 and 2 three times, so each picture is picked three
            // times and the strip accepts repeats.
            grid.performItemClick(grid.getChildAt(i % 3), i % 3, i % 3);
        }
        settle();
        assertEquals("9/9", text(R.id.tvCount));
        assertEquals(9, strip.getChildCount());
        // The strip keeps pick order, and the first pick was position 0, the blue picture.
        assertEquals(Color.BLUE, color(strip.getChildAt(0).findViewById(R.id.image), Color.BLUE));
        // A tenth pick is refused with a toast.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("Max 9 Images", ShadowToast.getTextOfLatestToast());
        // Removing the first pick shifts the second one, position 1, green, to the front.
        strip.getChildAt(0).findViewById(R.id.item_select_over).performClick();
        settle();
        assertEquals("8/9", text(R.id.tvCount));
        assertEquals(8, strip.getChildCount());
        assertEquals(Color.GREEN, color(strip.getChildAt(0).findViewById(R.id.image), Color.GREEN));
    }

    @Test
    public void nextOpensTheEditorOnlyWithPicks() throws Exception {
        start("Trips/a.png");
        View next = mActivity.findViewById(R.id.llNext);
        next.performClick();
        assertEquals("Please select 1 or multiple photos", ShadowToast.getTextOfLatestToast());
        // With nothing picked, Next shows a toast and starts no activity.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        GridView grid = (GridView) mActivity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        next.performClick();
        assertEquals(EditCollageActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        // The pick reaches the editor through the application's photo list, carrying the file's
        // absolute path.
        assertEquals(new File(mFolder.getRoot(), "Trips/a.png").getPath(),
                ((MyApplication) mActivity.getApplication()).getmListPhoto().get(0).photoAbsolutePath);
    }

    @Test
    public void emptyMediaStoreLeavesOnlyAllPhotos() throws Exception {
        // No pictures leaves only the "All Photos" entry, and its grid is empty.
        start();
        ListView list = (ListView) mActivity.findViewById(R.id.lstForder);
        assertEquals(1, list.getCount());
        assertEquals("All Photos", ((PhotoFolderModel) list.getItemAtPosition(0)).name);
        assertGrid();
    }

    @Test
    public void rotationRebuildsTheScreenWithAllPhotos() throws Exception {
        start("Trips/a.png", "Family/b.png");
        // recreate rebuilds the activity as a configuration change does, and the screen comes back
        // showing All Photos.
        mActivity = mController.recreate().get();
        settle();
        assertEquals("All Photos", text(R.id.tvPhotoName));
        // b, green, is newer than a, red, so it comes first.
        assertGrid(Color.GREEN, Color.RED);
    }

    @Test
    public void photoThatCannotBeDecodedStillGoesIntoTheStrip() throws Exception {
        // Three stray bytes under a .png name pass the provider's file-name filter but cannot be
        // decoded as an image.
        java.nio.file.Files.write(mFolder.newFolder("Trips").toPath().resolve("bad.png"), new byte[]{1, 2, 3});
        start();
        GridView grid = (GridView) mActivity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        // The unreadable picture still counts as a pick.
        assertEquals("1/9", text(R.id.tvCount));
        assertEquals(1, ((LinearLayout) mActivity.findViewById(R.id.llListImgSelect)).getChildCount());
    }
}
