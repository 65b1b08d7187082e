/*
 * Robolectric tests drive EditCollageActivity end to end on a 360 by 640 dp mdpi screen, where a
 * dp is a pixel, and check results by drawing the window's decor view into a bitmap and reading
 * pixels. Each test points Config's save and temp paths into a temporary folder, fills
 * MyApplication's photo list with generated PNGs through fill or open, launches the editor and
 * waits in ready until its scene and menu exist. Scene gestures go to the RenderSurfaceView,
 * panels open through llMainMenu's children, and MediaStoreProvider.serve is given a folder of
 * pictures for picker results. Waits poll with short real sleeps plus looper idling and fail
 * through an assertion on timeout.
 */
package com.draveto.instacollage.photolayout.collage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draveto.instacollage.photolayout.Config;
import com.draveto.instacollage.photolayout.MyApplication;
import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.ShareImageActivity;
import com.draveto.instacollage.photolayout.collage.modul.ItemCollageModul;
import com.draveto.instacollage.photolayout.collage.object.EditorOb;
import com.draveto.instacollage.photolayout.gallery.GalleryActivity;
import com.draveto.instacollage.photolayout.gallery.PhotoItemModel;
import com.draveto.instacollage.photolayout.host.MediaStoreProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.andengine.entity.Entity;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditCollageActivityTest {
    // The 360 px square starts 70 px down; with two photos cell 0 is its left half, cell 1 the right.
    private static final int TOP = 70, BAND = 88;
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private EditCollageActivity mA;
    private View mView;

    @Before
    public void paths() {
        // Save and temp folders sit under the per-test folder; the trailing slash matches the
        // prefix the save test checks.
        Config.PATH_MAIN = new File(mFolder.getRoot(), "save").getPath() + "/";
        Config.TMP_PATH = new File(mFolder.getRoot(), "tmp").getPath() + "/";
    }

    static void settle() {
        // Runs main-looper work due within 200 ms of looper time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        // Up to 150 rounds of 20 ms real sleep, about 3 s, each followed by a settle; the final
        // assertTrue turns a timeout into a test failure.
        for (int i = 0; i < 150 && !c.call(); i++) {
            Thread.sleep(20);
            settle();
        }
        assertTrue(c.call());
    }

    void waitColor(final int color, final int x, final int y) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Exact match, unlike assertColor's tolerance, on a fresh snapshot every poll.
                return color == px(x, y);
            }
        });
    }

    // An 80x60 picture whose top 4 rows (24 px in a cell) are transparent, so the background shows there.
    File photo(String name, int color) throws Exception {
        File f = new File(mFolder.getRoot(), name);
        // Creates parent folders so names like store/a.png work.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // 320 zeros are 4 rows of 80 transparent pixels, written from the top-left with a stride
        // of 80.
        b.setPixels(new int[320], 0, 80, 0, 0, 80, 4);
        write(b, f);
        return f;
    }

    static void write(Bitmap b, File f) throws Exception {
        OutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    // The picks, as the gallery leaves them for the editor.
    static ArrayList<PhotoItemModel> picks() {
        // fill clears and adds through this accessor before launch, and the editor's cells follow
        // its order.
        return ((MyApplication) RuntimeEnvironment.getApplication()).getmListPhoto();
    }

    void fill(int... colors) throws Exception {
        picks().clear();
        for (int i = 0; i < colors.length; i++) {
            PhotoItemModel m = new PhotoItemModel();
            // Files p0.png, p1.png and on follow the colour order, and the first colour lands in
            // cell 0.
            m.photoAbsolutePath = photo("p" + i + ".png", colors[i]).getPath();
            picks().add(m);
        }
    }

    void open(int... colors) throws Exception {
        fill(colors);
        // A null intent launches with no extras.
        start(null);
    }

    void start(Intent intent) throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        mA = Robolectric.buildActivity(EditCollageActivity.class, intent).setup().get();
        // The AndEngine surface view; all scene taps and gestures are dispatched to it.
        mView = find(mA.getWindow().getDecorView(), RenderSurfaceView.class);
        ready();
    }

    void ready() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The editor rectangle and the four menu entries appear only after launch work
                // finishes; entries 0 to 3 open the effect, grid, colour and sticker panels, as
                // the menu test maps them.
                return mA.getmRectangleEditor() != null && mA.getmRectangleEditor().isVisible()
                        && ((ViewGroup) mA.findViewById(R.id.llMainMenu)).getChildCount() == 4;
            }
        });
    }

    static <T> T find(View v, Class<T> type) {
        // Depth-first, parent before children: returns the first view of the type, or null if
        // there is none.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static Button button(Dialog d, String text) {
        ArrayList<View> out = new ArrayList<>();
        // Matches any view whose text contains the string, ignoring case; get(0) throws
        // IndexOutOfBoundsException if none does.
        d.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) out.get(0);
    }

    static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view and its children in software into a fresh bitmap of the view's size;
        // native graphics mode makes the pixels real.
        v.draw(new Canvas(b));
        return b;
    }

    int px(int x, int y) {
        // Settles first so pending posts are drawn into the snapshot.
        settle();
        return shot(mA.getWindow().getDecorView()).getPixel(x, y);
    }

    static void assertColor(int want, int got) {
        // Largest difference over red, green and blue; alpha is ignored.
        int d = Math.max(Math.abs(Color.red(want) - Color.red(got)), Math.max(Math.abs(Color.green(want) - Color.green(got)),
                Math.abs(Color.blue(want) - Color.blue(got))));
        // Up to 8 per channel passes, so small rounding differences in scaling and blending do not
        // fail a test.
        assertTrue(String.format("want %08x got %08x", want, got), d <= 8);
    }

    // top drawn at alpha a over under
    static int over(int top, float a, int under) {
        // Combines the given alpha with the top colour's own, e.g. a = 0.4 with alpha 128 gives
        // about 0.2.
        a *= Color.alpha(top) / 255f;
        // Per-channel blend, e.g. over(WHITE, 0.4f, RED) gives red 255 and green and blue
        // round(255 × 0.4) = 102, so 0xFFFF6666.
        return Color.rgb(Math.round(Color.red(top) * a + Color.red(under) * (1 - a)),
                Math.round(Color.green(top) * a + Color.green(under) * (1 - a)), Math.round(Color.blue(top) * a + Color.blue(under) * (1 - a)));
    }

    int asset(String path, int x, int y) throws Exception {
        // Tests pass square coordinates, screen y minus TOP, so a full-square asset is compared
        // pixel for pixel with the screen.
        return BitmapFactory.decodeStream(mA.getAssets().open(path)).getPixel(x, y);
    }

    // Raw coordinates are screen coordinates, as the drag-sort list and the views expect.
    static void touch(View v, int action, float... xy) {
        // xy holds one x, y pair per pointer; pointer ids follow pair order.
        int n = xy.length / 2;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            // Builds screen coordinates by adding the view's position on screen.
            pc[i].x = xy[2 * i] + at[0];
            pc[i].y = xy[2 * i + 1] + at[1];
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
        // Shifting back makes getX and getY view-local while getRawX and getRawY keep the screen
        // values.
        e.offsetLocation(-at[0], -at[1]);
        // Dispatched straight to the view, not through the activity.
        v.dispatchTouchEvent(e);
    }

    static void tap(View v, float x, float y) {
        // Down and up at one point, then a settle so the click's effects run.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    void tapScene(float x, float y) throws Exception {
        // Waits 250 ms of real time before tapping, as the gesture test does before each gesture.
        Thread.sleep(250);
        tap(mView, x, y);
    }

    // Taps colour i of a LineColorPicker with n colours.
    static void pick(View picker, int i, int n) {
        // Taps the middle of cell i: with n = 32, i = 12 lands at 12.5 cell widths, which
        // LineColorPicker truncates to cell 12.
        tap(picker, (i + 0.5f) * picker.getWidth() / n, picker.getHeight() / 2f);
    }

    void slide(int id, int value) {
        View s = mA.findViewById(id);
        // Same radius as Slider's, so the touch x inverts Slider's value mapping and lands on
        // exactly value.
        float r = Math.min(s.getHeight() / 3f, s.getWidth() / 4f);
        // Slider reports on ACTION_DOWN already, so no up event is sent.
        touch(s, MotionEvent.ACTION_DOWN, r + (s.getWidth() - 2 * r) * value / 100f, s.getHeight() / 2f);
        settle();
    }

    View item(final int listId, final int i) throws Exception {
        // Lists fill after the click; waits until child i exists.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) mA.findViewById(listId)).getChildCount() > i;
            }
        });
        // Child i of the view group, for an adapter view the i-th row on screen.
        return ((ViewGroup) mA.findViewById(listId)).getChildAt(i);
    }

    void click(View v) {
        v.performClick();
        settle();
    }

    ItemCollageModul cell(int i) {
        // Casts child i of the editor rectangle to a cell; a non-cell child there throws
        // ClassCastException.
        return (ItemCollageModul) mA.getmRectangleEditor().getChildByIndex(i);
    }

    int cells() {
        int n = 0;
        // Counts cell children only, so text stickers and other entities do not change the result.
        for (int i = 0; i < mA.getmRectangleEditor().getChildCount(); i++)
            if (mA.getmRectangleEditor().getChildByIndex(i) instanceof ItemCollageModul) n++;
        return n;
    }

    int visibility(int id) {
        return mA.findViewById(id).getVisibility();
    }

    @Test
    public void galleryNextOpensEditorWithPhotosInCellsUnderOverlayOverGradient() throws Exception {
        // The blue file is 60 s newer; picking grid positions 0 then 1 is expected to put blue in
        // cell 0 and red in cell 1.
        photo("store/a.png", Color.RED).setLastModified(1500000000000L);
        photo("store/b.png", Color.BLUE).setLastModified(1500000060000L);
        // The gallery's media query is answered from this folder.
        MediaStoreProvider.serve(new File(mFolder.getRoot(), "store"));
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        settle();
        GridView grid = (GridView) g.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        g.findViewById(R.id.llNext).performClick();
        // Launches the editor with the very intent the gallery's Next started.
        start(shadowOf(g).getNextStartedActivity());
        assertEquals(2, cells());
        // Cell 0 is the left half and cell 1 the right; at x = 5 the default white overlay shows.
        assertColor(Color.BLUE, px(90, 250));
        assertColor(Color.RED, px(270, 250));
        assertColor(Color.WHITE, px(5, 250));
        // At BAND, 18 px into the square, the photo's transparent top rows let the grad1
        // background through.
        assertColor(asset("effect/grad1.png", 90, BAND - TOP), px(90, BAND));
        assertEquals(View.VISIBLE, visibility(R.id.layoutGrid));
    }

    @Test
    public void gridPanelSwitchesLayoutFadesOverlayAndDropsIt() throws Exception {
        open(Color.RED, Color.BLUE);
        // Grid item 8 stacks the two cells, so cell 0 becomes the top half and cell 1 the bottom.
        click(item(R.id.layoutListGrid, 8));
        // The layout switch is waited for like a launch.
        ready();
        assertEquals(2, cells());
        assertColor(Color.RED, px(180, TOP + 90));
        assertColor(Color.BLUE, px(180, TOP + 270));
        assertColor(Color.WHITE, px(5, TOP + 90));
        // The overlay slider at 40 blends the white overlay at 0.4 over the red photo beneath.
        slide(R.id.seekBarAlphaOverlay, 40);
        assertColor(over(Color.WHITE, 0.4f, Color.RED), px(5, TOP + 90));
        // Grid item 0 drops the overlay, leaving the photo's own red at x = 5.
        click(item(R.id.layoutListGrid, 0));
        assertColor(Color.RED, px(5, TOP + 90));
    }

    @Test
    public void backgroundPanelTintsOverlayAndPatternsRecolourBoth() throws Exception {
        open(Color.RED, Color.BLUE);
        click(item(R.id.llMainMenu, 2));
        assertEquals(View.VISIBLE, visibility(R.id.layoutColorPicker));
        // Colour 1 of the panel's 11 tints the overlay seen at x = 5.
        pick(mA.findViewById(R.id.colorPicker), 1, 11);
        assertColor(0xFFB8C847, px(5, 250));
        click(mA.findViewById(R.id.btnSelectPattern));
        // Pattern 1 puts grad2 in both the overlay and the background, while the photo in cell 0
        // keeps its red.
        click(item(R.id.layoutListIamgeOverlay, 1));
        assertColor(asset("effect/grad2.png", 5, 180), px(5, 250));
        assertColor(asset("effect/grad2.png", 90, BAND - TOP), px(90, BAND));
        assertColor(Color.RED, px(90, 250));
    }

    @Test
    public void effectPanelWashesSquareAtSliderAlphaAndNoneRemovesIt() throws Exception {
        open(Color.RED, Color.BLUE);
        // Effect 1 washes over1 across the square at the slider's starting alpha, 0.4, as the
        // first check expects.
        click(item(R.id.llMainMenu, 0));
        assertEquals(View.VISIBLE, visibility(R.id.layoutEffect));
        click(item(R.id.layoutListEffect, 1));
        int o = asset("effect/over1.png", 270, 180);
        assertColor(over(o, 0.4f, Color.BLUE), px(270, 250));
        slide(R.id.seekBarAlphaEffect, 100);
        assertColor(over(o, 1, Color.BLUE), px(270, 250));
        // Effect 0 removes the wash, leaving plain blue.
        click(item(R.id.layoutListEffect, 0));
        assertColor(Color.BLUE, px(270, 250));
    }

    @Test
    public void framePanelFramesSquareColourReloadsItAndNoneRemovesIt() throws Exception {
        open(Color.RED, Color.BLUE);
        click(item(R.id.llMainMenu, 3));
        assertEquals(View.VISIBLE, visibility(R.id.llSticker));
        click(item(R.id.llListSticker, 1));
        // A frame pixel 15 px in from the left edge, in square coordinates.
        int f = asset("tips/christmas_frame1.png", 15, 180);
        assertColor(f, px(15, 250));
        Entity layer = mA.mainScene.getChildByIndex(4); // the frame layer
        Entity frame = layer.getChildByIndex(0);
        // Recolouring with colour 3 of 15 replaces the frame entity rather than adding one, and
        // the sampled pixel stays the same.
        pick(mA.findViewById(R.id.colorPickerTips), 3, 15);
        assertNotSame(frame, layer.getChildByIndex(0));
        assertEquals(1, layer.getChildCount());
        assertColor(f, px(15, 250));
        // Frame 0 removes the frame, so cell 0's red shows at x = 15.
        click(item(R.id.llListSticker, 0));
        assertColor(Color.RED, px(15, 250));
    }

    @Test
    public void tappedPhotoGetsOutlineAndToolsThatReplaceFlipFilterAndClose() throws Exception {
        open(Color.BLUE, Color.GREEN);
        MediaStoreProvider.serve(photo("store/y.png", Color.YELLOW).getParentFile());
        // x = 177 lies just left of the cells' shared edge; tapping cell 0 draws the red selection
        // outline there.
        assertColor(Color.BLUE, px(177, 250));
        tapScene(90, 250);
        assertColor(Color.RED, px(177, 250));
        assertEquals(View.VISIBLE, visibility(R.id.llMainTool));
        EditorOb photo = cell(0).getmItem();
        // The tapped cell's photo becomes the editor's selected sprite.
        assertSame(photo, mA.getmRectangleEditor().getmSpriteSelectEditor());
        // Tools 2 and 3 flip the selected photo horizontally and vertically.
        click(item(R.id.llMainTool, 2));
        assertTrue(photo.isFlippedHorizontal());
        click(item(R.id.llMainTool, 3));
        assertTrue(photo.isFlippedVertical());
        // After the vertical flip the transparent rows sit at the photo's bottom, so BAND shows
        // blue instead of the background.
        assertColor(Color.BLUE, px(90, BAND));
        // Tool 1 without the editor app installed asks in a dialog; its positive button opens that
        // app's market details view.
        click(item(R.id.llMainTool, 1));
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=com.draveto.quick.photoeditor", shadowOf(mA).getNextStartedActivity().getDataString());
        // Tool 0 opens the document picker; the result names media document 1, which the served
        // folder answers with the yellow file.
        click(item(R.id.llMainTool, 0));
        ShadowActivity.IntentForResult pick = shadowOf(mA).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(mA).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:1")));
        waitColor(Color.YELLOW, 90, 250);
        // The close button hides the tool bar.
        click(mA.findViewById(R.id.btnCLoseTool));
        assertEquals(View.GONE, visibility(R.id.llMainTool));
    }

    @Test
    public void emptyCellOffersCameraFileAndCancel() throws Exception {
        MediaStoreProvider.serve(mFolder.newFolder("store"));
        fill(Color.RED, Color.BLUE);
        // The second pick points at a file that does not exist, so the launch toasts and leaves
        // cell 1 empty.
        picks().get(1).photoAbsolutePath = mFolder.getRoot() + "/deleted.png";
        start(null);
        assertEquals("Images error", ShadowToast.getTextOfLatestToast());
        // Tapping the empty right cell shows a dialog with camera, file and cancel buttons.
        tapScene(270, 250);
        Dialog d = ShadowDialog.getLatestDialog();
        // Cancel closes it and starts nothing.
        click(d.findViewById(R.id.btnCancel));
        assertFalse(d.isShowing());
        assertNull(shadowOf(mA).getNextStartedActivity());
        tapScene(270, 250);
        // File starts a document picker for a result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnFile));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(mA).getNextStartedActivityForResult().intent.getAction());
        tapScene(270, 250);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera));
        ShadowActivity.IntentForResult camera = shadowOf(mA).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent names an output file; the test writes a yellow PNG to it and then
        // returns OK with no data.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new File(out.getPath()).toPath(), png(Color.YELLOW));
        shadowOf(mA).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitColor(Color.YELLOW, 270, 250);
    }

    @Test
    public void dragMovesPhotoAndTwoFingersZoomAndRotateIt() throws Exception {
        open(Color.RED, Color.BLUE);
        EditorOb photo = cell(0).getmItem();
        float x = photo.getX(), y = photo.getY();
        Thread.sleep(250);
        // A one-finger drag from (90, 250) to (115, 230) moves the photo by (+25, −20).
        touch(mView, MotionEvent.ACTION_DOWN, 90, 250);
        touch(mView, MotionEvent.ACTION_MOVE, 100, 240);
        touch(mView, MotionEvent.ACTION_MOVE, 115, 230);
        touch(mView, MotionEvent.ACTION_UP, 115, 230);
        assertEquals(x + 25, photo.getX(), 0.01);
        assertEquals(y - 20, photo.getY(), 0.01);
        Thread.sleep(250);
        // ACTION_POINTER_DOWN for pointer index 1, the second finger.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(mView, MotionEvent.ACTION_DOWN, 70, 250);
        // Fingers 40 px apart spread to 80 and then 120, three times the start; the checks need a
        // scale above 1.5, equal on both axes.
        touch(mView, second, 70, 250, 110, 250);
        touch(mView, MotionEvent.ACTION_MOVE, 50, 250, 130, 250);
        touch(mView, MotionEvent.ACTION_MOVE, 30, 250, 150, 250);
        // The up carries only the first pointer.
        touch(mView, MotionEvent.ACTION_UP, 30, 250);
        assertTrue(photo.getScaleX() > 1.5f);
        assertEquals(photo.getScaleX(), photo.getScaleY(), 0.001);
        float scale = photo.getScaleX();
        Thread.sleep(250);
        touch(mView, MotionEvent.ACTION_DOWN, 70, 250);
        touch(mView, second, 70, 250, 110, 250);
        // The second finger swings from level to 40 px right and 40 px below the first, a 45° turn
        // over a longer span; the photo turns 45° and keeps its scale.
        touch(mView, MotionEvent.ACTION_MOVE, 70, 250, 110, 290);
        touch(mView, MotionEvent.ACTION_UP, 70, 250);
        // Normalises the rotation into 0..360 before comparing.
        assertEquals(45, (photo.getRotation() % 360 + 360) % 360, 0.01);
        assertEquals(scale, photo.getScaleX(), 0.001);
    }

    @Test
    public void saveWritesSquareWithoutOutlineScansItAndOpensShare() throws Exception {
        open(Color.BLUE, Color.GREEN);
        // Selects cell 0 first so the outline is on screen at save time.
        tapScene(90, 250);
        click(mA.findViewById(R.id.btnSave));
        Intent share = shadowOf(mA).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra(Config.MAIN_FILE);
        // The file sits directly in the save folder.
        assertEquals(Config.PATH_MAIN, path.substring(0, path.lastIndexOf('/') + 1));
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap png = BitmapFactory.decodeFile(path);
        assertEquals(360, png.getWidth());
        assertEquals(360, png.getHeight());
        assertColor(Color.BLUE, png.getPixel(90, 180));
        assertColor(Color.GREEN, png.getPixel(270, 180));
        // x = 177 is where the red outline showed on screen; blue here means the saved picture
        // leaves it out.
        assertColor(Color.BLUE, png.getPixel(177, 180));
        // The white overlay is kept in the saved square.
        assertColor(Color.WHITE, png.getPixel(5, 180));
    }

    @Test
    public void backAsksAndCancelStaysOkSavesNoLeaves() throws Exception {
        open(Color.RED, Color.BLUE);
        click(mA.findViewById(R.id.btnBackMain));
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Neutral dismisses the dialog; the editor stays open and starts nothing.
        d.getActionButton(DialogAction.NEUTRAL).performClick();
        settle();
        assertFalse(d.isShowing());
        assertNull(shadowOf(mA).getNextStartedActivity());
        assertFalse(mA.isFinishing());
        // The system back asks the same question; positive saves and opens the share screen
        // without finishing.
        mA.onBackPressed();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(new File(shadowOf(mA).getNextStartedActivity().getStringExtra(Config.MAIN_FILE)).isFile());
        assertFalse(mA.isFinishing());
        // Negative finishes the activity.
        mA.onBackPressed();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(mA.isFinishing());
    }

    EditorOb text(String s) throws Exception {
        Thread.sleep(5);
        // Opens the text dialog, fills and applies it; the new sticker is expected as the editor's
        // last child.
        mA.showDialogIbputText();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtInput)).setText(s);
        click(d.findViewById(R.id.btnApply));
        return top();
    }

    EditorOb top() {
        // The last child is the one drawn on top.
        Entity e = mA.getmRectangleEditor();
        return (EditorOb) e.getChildByIndex(e.getChildCount() - 1);
    }

    @Test
    public void textBecomesStickerInLayerListThatReordersSelectsAndDeletes() throws Exception {
        open(Color.RED, Color.BLUE);
        EditorOb hi = text("Hi");
        EditorOb yo = text("Yo");
        assertNotSame(hi, yo);
        assertEquals(View.VISIBLE, visibility(R.id.frameListLayer));
        ListView layers = find(mA.findViewById(R.id.frameListLayer), ListView.class);
        settle();
        // One row per text sticker; the photo cells are not listed.
        assertEquals(2, layers.getCount());
        assertSame(yo, top());
        ((com.mobeta.android.dslv.DragSortListView) layers).moveItem(1, 0);
        settle();
        // Row 1 moved to row 0 puts hi on top, so row 0 is the top layer and row 1, now yo, the
        // one beneath.
        assertSame(hi, top());
        // Clicking row 1 selects yo in the editor.
        layers.performItemClick(layers.getChildAt(1), 1, 1);
        assertSame(yo, mA.getmRectangleEditor().getmSpriteSelectEditor());
        // Row 1's delete button detaches yo, clears the selection and removes its row.
        click(layers.getChildAt(1).findViewById(R.id.btnDeleteLayer));
        assertNull(yo.getParent());
        assertNull(mA.getmRectangleEditor().getmSpriteSelectEditor());
        assertEquals(1, layers.getCount());
    }

    @Test
    public void instructionDialogShowsUntilYes() throws Exception {
        open(Color.RED);
        // Shown directly; the Yes button dismisses it.
        mA.showIntruction();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof com.draveto.instacollage.photolayout.collage.dialog.IntrustionDialog);
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.btnYes));
        assertFalse(d.isShowing());
    }

    @Test
    public void cropReplacesSelectedPhotoWithItsMiddle() throws Exception {
        open(Color.RED, Color.BLUE);
        // Before cropping, BAND shows the background through the photo's transparent rows.
        assertColor(asset("effect/grad1.png", 90, BAND - TOP), px(90, BAND));
        tapScene(90, 250);
        // Crops the selected cell 0 photo; Save with the dialog's starting crop keeps the middle,
        // so the transparent top rows go and BAND turns red.
        mA.showDialogCropItem();
        settle();
        click(button(ShadowDialog.getLatestDialog(), "Save"));
        waitColor(Color.RED, 90, BAND);
    }

    @Test
    public void blurredPictureBecomesBackground() throws Exception {
        open(Color.RED, Color.BLUE);
        Bitmap stripes = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        // One-pixel vertical stripes alternating black and white.
        for (int x = 0; x < 360; x++)
            for (int y = 0; y < 360; y++) stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
        // Hands the stripes over as the new background, with 5 as the second argument.
        mA.loadbackgroundFromAssets(stripes, 5);
        for (int x = 88; x < 92; x++) {
            int c = px(x, BAND);
            // Each column near x = 90 is a mid grey, red 127 ± 16 with equal channels, which
            // averaging neighbouring stripes gives.
            assertEquals(127, Color.red(c), 16);
            assertColor(Color.rgb(Color.red(c), Color.red(c), Color.red(c)), c);
        }
    }

    @Test
    public void overlayColourDialogRecoloursGrid() throws Exception {
        open(Color.RED, Color.BLUE);
        // Opens a dialog holding a 32-colour LineColorPicker and an OK button.
        mA.createDialogChangeColorGridFrame();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        // In ColorPickerDialog's 32-colour table index 12 is hue (12 − 2) × 12 = 120°, pure green,
        // which the overlay at x = 5 then shows.
        pick(find(d.getWindow().getDecorView(), dev.huy.android.libs.other.colorpicker.simple.LineColorPicker.class), 12, 32);
        click(button(d, "OK"));
        assertColor(Color.GREEN, px(5, 250));
    }

    static byte[] png(int color) {
        // A 40 by 40 one-colour PNG as raw bytes, for the HTTP server and the camera file.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    void result10(String link, String type) {
        // Request code 10 carries the picture URL in linkImage and its target, background or
        // photo, in type.
        shadowOf(mA).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("linkImage", link).putExtra("type", type));
        settle();
    }

    @Test
    public void result10DownloadsPictureIntoBackgroundAndIntoCell() throws Exception {
        open(Color.RED, Color.BLUE);
        final byte[][] pics = {png(Color.YELLOW), png(Color.GREEN)};
        // Loopback server; port 0 lets the system choose a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange x) throws java.io.IOException {
                String p = x.getRequestURI().getPath();
                // Only /bg.png and /cell.png exist; any other path gets 404 with no body (length
                // −1).
                byte[] body = p.equals("/bg.png") ? pics[0] : p.equals("/cell.png") ? pics[1] : null;
                x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) x.getResponseBody().write(body);
                x.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A missing picture: the loading dialog closes and the background stays grad1.
            result10(base + "/none.png", "background");
            final Dialog d = ShadowDialog.getLatestDialog();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !d.isShowing();
                }
            });
            assertColor(asset("effect/grad1.png", 90, BAND - TOP), px(90, BAND));
            result10(base + "/bg.png", "background");
            waitColor(Color.YELLOW, 90, BAND);
            // Selects cell 0 so the photo result replaces it while cell 1 stays blue.
            tapScene(90, 250);
            result10(base + "/cell.png", "photo");
            waitColor(Color.GREEN, 90, 250);
            assertColor(Color.BLUE, px(270, 250));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void result11ReopensEditorAtPosition() throws Exception {
        open(Color.RED);
        // Request code 11 with position 3 starts a new editor carrying that position and finishes
        // this one.
        shadowOf(mA).callOnActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("position", 3));
        Intent next = shadowOf(mA).getNextStartedActivity();
        assertEquals(EditCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("position", 0));
        assertTrue(mA.isFinishing());
    }

    @Test
    public void menuShowsOnePanelAtATimeAndSecondTapClosesIt() throws Exception {
        open(Color.RED, Color.BLUE);
        int[] panels = {R.id.layoutEffect, R.id.layoutGrid, R.id.llChooseColor, R.id.llSticker};
        // Opens panels in the order 0, 3, 2, 1, 0; after each only that panel is visible.
        for (int k : new int[]{0, 3, 2, 1, 0}) {
            click(item(R.id.llMainMenu, k));
            for (int i = 0; i < 4; i++) assertEquals(i == k ? View.VISIBLE : View.GONE, visibility(panels[i]));
        }
        // Tapping the open panel's entry again hides all four.
        click(item(R.id.llMainMenu, 0));
        for (int i = 0; i < 4; i++) assertEquals(View.GONE, visibility(panels[i]));
    }

    @Test
    public void saveThatCannotWriteOpensNoShareScreen() throws Exception {
        open(Color.RED, Color.BLUE);
        // A folder path beneath an existing plain file, so nothing can be written there.
        Config.PATH_MAIN = mFolder.newFile("taken").getPath() + "/";
        click(mA.findViewById(R.id.btnSave));
        assertNull(shadowOf(mA).getNextStartedActivity());
        // No share screen starts and the latest dialog is not left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replacedPhotoStaysThroughLayoutChange() throws Exception {
        open(Color.RED, Color.BLUE);
        MediaStoreProvider.serve(photo("store/y.png", Color.YELLOW).getParentFile());
        tapScene(90, 250);
        click(item(R.id.llMainTool, 0));
        // A plain media uri, as some pickers give, rather than a document uri.
        shadowOf(mA).receiveResult(shadowOf(mA).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        waitColor(Color.YELLOW, 90, 250);
        // Layout 8 stacks the cells; the replaced yellow photo stays in cell 0, now the top half.
        click(item(R.id.layoutListGrid, 8));
        ready();
        assertColor(Color.YELLOW, px(180, TOP + 90));
        assertColor(Color.BLUE, px(180, TOP + 270));
    }

    @Test
    public void filterOpensEditorAppWhenInstalled() throws Exception {
        // Registers a launcher activity for the package the filter tool looks for.
        android.content.ComponentName app = new android.content.ComponentName("com.draveto.quick.photoeditor", "x.Main");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, launcher);
        open(Color.RED, Color.BLUE);
        tapScene(90, 250);
        click(item(R.id.llMainTool, 1));
        // With the app installed, tool 1 starts its launcher component directly instead of asking.
        assertEquals(app, shadowOf(mA).getNextStartedActivity().getComponent());
    }
}
