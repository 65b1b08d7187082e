/*
 * Runs the collage editor. An AndEngine scene holds a square editor area with one clipping cell
 * per selected photo, and a background, an effect overlay, a grid sprite and a frame overlay are
 * stacked with it, under Android view panels drawn above the render surface. onCreate picks the
 * layout list matching the photo count and builds the view panels and tool strips through
 * addViewLayout. createScene builds the scene modules and calls createClipingFrame, which decodes
 * each photo on a background task and hands it to its cell. View work is funnelled to the main
 * thread through handlerDoWork and scene edits to the update thread through runOnUpdateThread.
 * Saving screen-captures the editor square into a PNG and then shares it or opens the share
 * screen.
 */
package com.draveto.instacollage.photolayout.collage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdSize;
import com.mobeta.android.dslv.DragSortController;
import com.draveto.instacollage.photolayout.Config;
import com.draveto.instacollage.photolayout.MyApplication;
import com.draveto.instacollage.photolayout.R;
import com.draveto.instacollage.photolayout.ShareImageActivity;
import com.draveto.instacollage.photolayout.UtilsApp;
import com.draveto.instacollage.photolayout.collage.dialog.CropDialog;
import com.draveto.instacollage.photolayout.collage.dialog.DownloadDialog;
import com.draveto.instacollage.photolayout.collage.dialog.IntrustionDialog;
import com.draveto.instacollage.photolayout.collage.dialog.PhotoDialog;
import com.draveto.instacollage.photolayout.collage.dialog.TextDialog;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfBitmap;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfClickBtnToolsSprite;
import com.draveto.instacollage.photolayout.collage.maininterface.ItfSaveCrop;
import com.draveto.instacollage.photolayout.collage.modul.BackgroundModul;
import com.draveto.instacollage.photolayout.collage.modul.BottomModul;
import com.draveto.instacollage.photolayout.collage.modul.EditorModul;
import com.draveto.instacollage.photolayout.collage.modul.FrameModul;
import com.draveto.instacollage.photolayout.collage.modul.ItemCollageModul;
import com.draveto.instacollage.photolayout.collage.modul.OverModul;
import com.draveto.instacollage.photolayout.collage.modul.TopModul;
import com.draveto.instacollage.photolayout.collage.object.CollageOb;
import com.draveto.instacollage.photolayout.collage.object.ConfigFrame;
import com.draveto.instacollage.photolayout.collage.object.EditorOb;
import com.draveto.instacollage.photolayout.collage.object.FrameOb;
import com.draveto.instacollage.photolayout.collage.object.LayerListOb;
import com.draveto.instacollage.photolayout.gallery.PhotoItemModel;
import com.draveto.instacollage.photolayout.libs.AndengineBaseEditor;

import dev.huy.android.baselib.myconfig.ConfigScreen;
import dev.huy.android.baselib.myinterface.IClose;
import com.draveto.instacollage.photolayout.libs.asyntask.IDoBackGround;
import com.draveto.instacollage.photolayout.libs.asyntask.IHandler;
import dev.huy.android.libs.other.colorpicker.ColorPickerDialog;
import dev.huy.android.libs.other.colorpicker.simple.LineColorPicker;
import dev.huy.android.libs.other.colorpicker.simple.OnColorChangedListener;
import dev.huy.android.libs.other.material.view.Slider;
import dev.huy.android.libs.utils.UtilLib;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Acts as the layer list's callback (DSLVFragment.IDSLVFragment), the grid alpha slider's listener
 * and the click listener for the top bar, the background tabs and the tool close button. The
 * effect slider and the colour pickers get their own listeners from the factory methods further
 * down.
 */
public class EditCollageActivity extends AndengineBaseEditor implements DSLVFragment.IDSLVFragment, Slider.OnValueChangedListener, View.OnClickListener {

    /**
     * Request codes passed to pickFile and pickCamera. onActivityResult also matches
     * GALERY_REQUEST on a result that is not RESULT_OK, and uses it there to delete leftover
     * files.
     */
    public static final int GALERY_REQUEST = 0;
    public static final int CAMERA_REQUEST = 1;

    /**
     * Width in pixels of the right-hand layer column. addViewLayout sets it to 18% of the screen
     * width, which is 129 on a 720 px screen. It is static, so it can be read without an instance.
     */
    public static int PW = 0;

    /**
     * Application object, cast in onCreate. It supplies the selected photo list, and
     * getBimapFromUri writes the list back to it after a pick.
     */
    public MyApplication mAnalyticsApplication;

    private Uri mPhotoUri;
    /**
     * Becomes true the first time a cell's create callback in createItemClip runs. No code in this
     * class sets it back to false, and because it is static it outlives this activity instance.
     */
    public static boolean isToastDouble = false;
    /**
     * Routes non-GRID images from getImageFromURL. True sends them into the selected cell through
     * createItemClip, and false adds them as a new layer through createSprite. onCreate sets it to
     * true, and showDialogChooseImage overwrites it with the caller's choice.
     */
    public static boolean isClipingCallChoose = false;
    private ImageView btnBackMain, btnSave, btnShare;
    /**
     * Loading dialog shared by showLoading and dismissLoading. Both touch it only inside work
     * posted to the main thread.
     */
    private ProgressDialog mProgressDialog;
    public Rectangle mRectangleH;
    /**
     * Height of the band above the editor square, (H/2 - W/2)/2, the same formula createScene
     * uses. That is 140 px on a 720x1280 screen. addViewLayout assigns it before any panel,
     * thumbnail or capture rectangle is sized from it.
     */
    private float height_rec;
    /**
     * Request code whose result carries "linkImage" and "type" extras. A type of "background" goes
     * to downloadBackground and any other type goes to getImageFromURL.
     */
    private final int requestCodeImage = 10;

    private RelativeLayout layoutBottomMain, layoutTop;

    private LinearLayout llMainMenu;

    private ImageView btnShowHideLayer;
    private LinearLayout btnCLoseTool;
    private RelativeLayout layoutGrid, llAlphaGrid, layoutEffect, layoutAlphaEffect, llFrame, layoutBottom, llTips;
    private LinearLayout layoutListGrid, layoutListEffect, lllistEffect, llListTips;

    private LinearLayout layoutRight, llMainTool, layoutColorPicker, llPickColorTips;
    private Slider seekBarAlphaEffect, seekBarAlphaEGrid;

    /**
     * Bottom menu button that is currently pressed, or null after the pressed button is tapped
     * again.
     */
    private View mViewOLdMenuBot;

    /**
     * Last tapped item in the gradient, frame and layout strips. Each strip's click handler
     * compares against its field to ignore a repeat tap on the same item.
     */
    private View mViewOLdFrame, mViewOLdTips, mViewOLdGrid;

    /**
     * Layout choices shown in the grid strip. onCreate sets it to the entry of mArrayListCollage
     * that matches the photo count. If none matches, it stays empty and addGrid shows only the
     * none item.
     */
    private ArrayList<CollageOb> mCurentGird = new ArrayList<CollageOb>();

    private LinearLayout llChooseColor;
    private LinearLayout btnSelectColor;
    private LinearLayout btnSelectPattern;
    private LineColorPicker colorPicker, colorPicker2;
    /**
     * Grid tint, opaque white to begin with.
     */
    private int intColor = android.graphics.Color.WHITE;
    /**
     * Alpha of the grid sprite, from 0 to 1, taken as the grid slider value divided by 100.
     * loadFrameFromAssets reapplies it after every reload, so it overrides the alpha part of
     * intColor.
     */
    private float pAlpha = 1.0F;
    /**
     * Index in mListPhotoSelected whose path getBimapFromUri replaces with a newly picked photo.
     * It is set through setPosClip.
     */
    private int posClip = 0;
    /**
     * While true, setVisiablellnTool changes visibility without the slide animation. The
     * close-tool button resets it to false.
     */
    private boolean checkTool = false;
    // save and crop
    private ScreenCapture mScreenCapture;
    /**
     * Capture rectangle handed to ScreenCapture. defineCapture sets it to the editor square, and
     * the GRID branch of getImageFromURL replaces it with the downloaded image's bounds.
     * addSpriteEffect also sizes the effect sprite from its width and height.
     */
    private int pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture;
    /**
     * Dark strip the size of a band, placed right under the editor square in createScene.
     */
    private Rectangle BotRec;
    /**
     * The four red bars are children of mRectangleH and form the selection border.
     * setmSpriteSelectEditor stretches them to the selected cell while keeping their 5 px
     * thickness.
     */
    Rectangle mRight;
    Rectangle mLeft;
    Rectangle mBottom;
    Rectangle mTop;

    /**
     * Temp file path. It is deleted through deleteFileNoThrow and cleared when a cell finishes
     * loading, or when a gallery pick returns without RESULT_OK.
     */
    private String mOutputFilePath;

    /**
     * Receives the flip buttons in the tool strip. createScene binds it to the editor module.
     */
    private ItfClickBtnToolsSprite mOnClickBtnToolsSprite;


    public EditCollageActivity() {

    }

    /**
     * Cells of the current layout, in the order ConfigFrame returns them, so cell j shows photo j.
     * createClipingFrame clears and rebuilds it on every layout change.
     */
    private ArrayList<ItemCollageModul> mListClipingRectangle = new ArrayList<ItemCollageModul>();
    /**
     * Cell that createItemClip fills. createClipingFrame points it at each new cell just before
     * decoding that cell's photo, so when a rebuild ends it holds the last cell. It is public, so
     * code outside this class can retarget it before a pick or crop.
     */
    public ItemCollageModul mClipingRectangleSelect = null;
    /**
     * Scene modules built in createScene. Apart from the top and bottom bands, they all share the
     * editor square's position and size.
     */
    private BackgroundModul mRectangleBackground;
    private EditorModul mRectangleEditor;
    private FrameModul mRectangleFrame;
    private BottomModul mRectangleBottom;
    private TopModul mRectangleTop;
    /**
     * Transparent square over the editor, hidden until a frame is picked. It parents the frame
     * sprite and any GRID download sprite, and capture attaches the ScreenCapture to it whenever
     * it is visible.
     */
    private Rectangle mRectangleClip;
    private OverModul mOverRec;

    // Font
    private Font mFont;
    /**
     * The fields from here to mSortEnabled configure the layer list. getNewDslvFragment copies
     * them onto the fragment it creates.
     */
    private int mNumHeaders = 0;
    private int mRemoveMode = DragSortController.CLICK_REMOVE;
    private boolean mRemoveEnabled = false;
    private int mDragStartMode = DragSortController.ON_DRAG;
    private int mNumFooters = 0;
    private boolean mDragEnabled = true;
    private boolean mSortEnabled = true;
    /**
     * Font size in pixels, 80 at 720 px wide. onCreate rescales it by screen width before
     * createScene builds the font, giving 120 on a 1080 px screen.
     */
    private int FONT_SIZE = 80;
    private int numberFrame = 0; // id frame
    /**
     * Grid image number, read as the asset Config.GRID + numberGrid + ".png".
     */
    private int numberGrid = 0;
    /**
     * Zero-based gradient choice. loadBackgroundFromAsset and loadFrameFromAssets read the asset
     * "grad" + (idOver + 1), so 0 loads grad1.png.
     */
    private int idOver = 0;
    /**
     * Decides which background sub-panel clickButtonFunction opens: true opens the colour pickers
     * and false opens the gradient list. The two tabs handled in onClick set it.
     */
    private boolean checkBackground = true;
    /**
     * Eleven fixed colours for the first grid colour picker, parsed in addViewLayout.
     */
    private String[] pallete = {"#ffffff", "#b8c847", "#67bb43", "#41b691", "#4182b6", "#4149b6", "#7641b6",
            "#b741a7", "#c54657", "#d1694a", "#000000",};
    /**
     * Fifteen colours for the picker shown under the frame strip.
     */
    private String[] palleteTips = {"#b8c847", "#67bb43", "#41b691", "#4182b6", "#4149b6",
            "#EF5350", "#EC407A", "#AB47BC", "#7E57C2", "#5C6BC0", "#42A5F5", "#7641b6",
            "#b741a7", "#c54657", "#d1694a",};


    /**
     * Photos chosen before this screen, taken from the application object in onCreate. Cell j
     * loads entry j, so the list must hold at least as many entries as the chosen layout has
     * cells.
     */
    private ArrayList<PhotoItemModel> mListPhotoSelected = new ArrayList<PhotoItemModel>();
    /**
     * Nine layout lists filled by addListCollage. onCreate offers list i when i + 1 photos are
     * selected, so list 0 serves one photo and list 8 serves nine.
     */
    private ArrayList<ArrayList<CollageOb>> mArrayListCollage = new ArrayList<ArrayList<CollageOb>>();
    /**
     * Grid mode. True tints the grid image with intColor, and false masks the chosen gradient by
     * the grid image. Colour picks set it to true and gradient picks set it to false.
     */
    private boolean checkIsColor = true;


    @Override
    protected void onSetContentView() {
        super.onSetContentView();
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // The title feature must be requested before any content view is set, and both calls here
        // run ahead of super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setAdmobBaner(true);

        super.onCreate(pSavedInstanceState);
        isClipingCallChoose = true;
        // Scales the font to the screen width: 1080 px wide gives 1080 * 80 / 720 = 120.
        FONT_SIZE = ConfigScreen.SCREENWIDTH * 80 / 720;
        addListCollage();
        mAnalyticsApplication = (MyApplication) getApplicationContext();
        mListPhotoSelected = mAnalyticsApplication.getmListPhoto();
        numberFrame = mListPhotoSelected.size();
        // Finds the layout list for the photo count. With 3 photos only i = 2 matches, and
        // numberFrame and numberGrid come from that list's first entry. With no photos or more
        // than nine, no i matches and numberFrame keeps the photo count.
        for (int i = 0; i < mArrayListCollage.size(); i++) {
            if (i == mListPhotoSelected.size() - 1) {
                mCurentGird = mArrayListCollage.get(i);
                numberFrame = mCurentGird.get(0).getPos();
                numberGrid = mCurentGird.get(0).getGird();
            }
        }
        // One file name per activity instance. capture prefixes Config.PATH_MAIN to it, so
        // repeated saves in one session write to the same file.
        filePathMain = Config.SAVE_NAME + System.currentTimeMillis() + ".png";
        addViewLayout();
    }

    @Override
    public void onValueChanged(final int value) {
        // A value of 0 is skipped, so dragging the slider to zero leaves the last nonzero alpha in
        // place; 40 gives pAlpha 0.4. The change is posted to the main thread through
        // handlerDoWork.
        if (mRectangleFrame.mSprite != null) {
            handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    if (value != 0) {
                        pAlpha = (float) value / 100;
                        mRectangleFrame.mSprite.setAlpha(pAlpha);
                    }
                }
            });

        }
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        setMultiTouch(true);
        // The HUD and camera both span the full screen in pixels, so scene coordinates equal
        // screen pixels. The ratio policy keeps that aspect ratio when the surface size differs.
        mHud = new HUD();
        mHud.setTouchAreaBindingOnActionDownEnabled(true);
        mHud.setOnAreaTouchTraversalFrontToBack();

        // called our camera
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH,
                ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(
                ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
        mEngineOptions = new EngineOptions(false,
                ConfigScreen.mScreenOrientation,
                ConfigScreen.mRatioResolutionPolicy, mCamera);

        // Support Music Android
        mEngineOptions.getAudioOptions().setNeedsSound(true);
        mEngineOptions.getAudioOptions().setNeedsMusic(true);

        mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
        // Dithering and multisampling smooth the gradients and edges in the rendered output, which
        // is also what a save captures.
        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void createResources() {

    }

    @Override
    public void createScene() {
        // Front-to-back traversal gives a touch to the topmost touch area first. Binding on
        // ACTION_DOWN keeps a drag's later events on the area that received the down event.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        // One ScreenCapture entity is reused for every save. capture attaches it to a node just
        // before capturing, and its callbacks detach it afterwards.
        mScreenCapture = new ScreenCapture();
        mFont = FontFactory.create(getFontManager(), getTextureManager(),
                512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
                FONT_SIZE, true, android.graphics.Color.WHITE);
        mFont.load();

        // This is (H - W) / 4, the height of the band above the editor square. For 720x1280 it is
        // (640 - 360) / 2 = 140. bottomY = 1280 - 420 = 860 is where the square ends, and the last
        // 280 px below it are the two Android bottom bands.
        float height_new = (ConfigScreen.SCREENHEIGHT / 2.0F - ConfigScreen.SCREENWIDTH / 2.0F)
                / 2.0F;
        float bottomY = ConfigScreen.SCREENHEIGHT - 3 * height_new;

        // create top module
        mRectangleTop = new TopModul(this, mainScene, mFont, 0, 0,
                ConfigScreen.SCREENWIDTH, height_new,
                mVertexBufferObjectManager);
        mRectangleBottom = new BottomModul(this, mainScene, 0, bottomY,
                ConfigScreen.SCREENWIDTH, height_new,
                mVertexBufferObjectManager);

        mRectangleEditor = new EditorModul(this, mainScene, 0, height_new,
                ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENWIDTH,
                mVertexBufferObjectManager);
        mainScene.registerTouchArea(mRectangleEditor);

        mRectangleBackground = new BackgroundModul(this, mainScene, 0,
                height_new, ConfigScreen.SCREENWIDTH,
                ConfigScreen.SCREENWIDTH, mVertexBufferObjectManager);
        // Default background colour, RGB 47, 79, 79, shown until the gradient image loads.
        mRectangleBackground.setColor(47f / 255, 79f / 255, 79f / 255, 1.0F);

        // The clip, frame and effect nodes share the editor's square, so their sprites line up
        // with the cells at offset 0,0.
        mRectangleClip = new Rectangle(0, height_new,
                ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENWIDTH,
                mVertexBufferObjectManager);
        mRectangleClip.setColor(Color.TRANSPARENT);

        mRectangleFrame = new FrameModul(this, mainScene,
                mRectangleClip.getX(), mRectangleClip.getY(),
                mRectangleClip.getWidth(), mRectangleClip.getHeight(),
                mVertexBufferObjectManager);
        mOverRec = new OverModul(this, mainScene, mRectangleClip.getX(),
                mRectangleClip.getY(), mRectangleClip.getWidth(),
                mRectangleClip.getHeight(), mVertexBufferObjectManager);
        mOverRec.setColor(Color.TRANSPARENT);
        // Attach order is draw order: background, cells, effect overlay, grid, frame overlay, then
        // the bottom and top bands. The bands are therefore drawn over anything that extends past
        // the square.
        mainScene.attachChild(mRectangleBackground);
        mainScene.attachChild(mRectangleEditor);
        mainScene.attachChild(mOverRec);
        mainScene.attachChild(mRectangleFrame);
        mainScene.attachChild(mRectangleClip);
        mainScene.attachChild(mRectangleBottom);
        mainScene.attachChild(mRectangleTop);
        mRectangleClip.setVisible(false);


        // Starts at height_new + W, the square's lower edge (860 on 720x1280, equal to bottomY).
        // It is attached last, so it covers mRectangleBottom.
        BotRec = new Rectangle(0, height_new + mRectangleEditor.getHeight(), ConfigScreen.SCREENWIDTH, height_new, mVertexBufferObjectManager);
        BotRec.setColor(20 / 255f, 22 / 255f, 25 / 255f, 1.0F);
        mainScene.attachChild(BotRec);


        // Flip buttons act on the editor module, which holds the cells and layer sprites.
        mOnClickBtnToolsSprite = mRectangleEditor;

        // Selection border. The container is fully transparent and carries the four red bars, and
        // it is attached into whichever cell setmSpriteSelectEditor receives.
        mRectangleH = new Rectangle(0, 0, 10, 10,
                mVertexBufferObjectManager);
        mRectangleH.setAlpha(0);
        mTop = new Rectangle(0, 0, 10, 5, mVertexBufferObjectManager);
        mLeft = new Rectangle(0, 0, 5, 10, mVertexBufferObjectManager);
        mRight = new Rectangle(0, 0, 5, 10, mVertexBufferObjectManager);
        mBottom = new Rectangle(0, 0, 10, 5, mVertexBufferObjectManager);
        mTop.setColor(Color.RED);
        mLeft.setColor(Color.RED);
        mRight.setColor(Color.RED);
        mBottom.setColor(Color.RED);
        mRectangleH.attachChild(mTop);
        mRectangleH.attachChild(mLeft);
        mRectangleH.attachChild(mRight);
        mRectangleH.attachChild(mBottom);
        // The order matters. defineCapture needs height_rec from addViewLayout,
        // loadFrameFromAssets needs the frame and background modules built above, and
        // createClipingFrame sizes its cells from the editor's width and height.
        defineCapture();
        loadFrameFromAssets();
        createClipingFrame(numberFrame);

    }

    /**
     * Rebuilds the editor for layout pos. A loading dialog shows and the editor is hidden while a
     * background task builds the cells and loads one photo into each; onComplelted reverses both
     * and opens the grid panel. Photo j goes into cell j, so mListPhotoSelected needs at least as
     * many entries as the layout has cells.
     */
    public void createClipingFrame(final int pos) {
        showLoading();

        mRectangleEditor.setVisible(false);
        doBackGround(new IDoBackGround() {

            @Override
            public void onDoBackGround(boolean mIsCancelled) {
                // The old cells are detached first so the new layout's cells replace them. The
                // scene changes on the update thread, which draws it; cells are built here.
                mEngine.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        mRectangleEditor.detachChildren();
                    }
                });
                // The list is cleared at once on this background thread, while the detach above
                // waits its turn on the update thread.
                mListClipingRectangle.clear();
                ConfigFrame mConfigFrame = new ConfigFrame();
                // ConfigFrame turns the layout number into cell rectangles sized to the editor
                // square.
                ArrayList<FrameOb> mListFrame = mConfigFrame.getFrame(pos,
                        mRectangleEditor.getWidth(),
                        mRectangleEditor.getHeight());
                for (int j = 0; j < mListFrame.size(); j++) {
                    FrameOb item = mListFrame.get(j);
                    final ItemCollageModul clip = new ItemCollageModul(
                            EditCollageActivity.this, j, mainScene,
                            item.getpXStart(), item.getpYStart(),
                            item.getpWidth(), item.getpHeight(), mFont, j, null,
                            mVertexBufferObjectManager);
                    // Each attach is queued on the update thread after the detach queued above, so
                    // the new cells are not removed by it.
                    mEngine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            mRectangleEditor.attachChild(clip);
                        }
                    });
                    mListClipingRectangle.add(clip);
                    // The cell is selected before its photo is decoded, because
                    // getBimapFromFilePath ends in createItemClip, which fills
                    // mClipingRectangleSelect.
                    mClipingRectangleSelect = clip;
                    getBimapFromFilePath(mListPhotoSelected.get(j).photoAbsolutePath);

                }
            }

            @Override
            public void onComplelted() {
                dismissLoading();
                setVisiablellGrid(View.VISIBLE);
                mRectangleEditor.setVisible(true);
            }
        });
    }

    /**
     * Moves the red border to the given cell. The border detaches from its old parent, takes the
     * cell's size and places the right and bottom bars at the far edges; a 360x240 cell puts the
     * right bar at x 355 and the bottom bar at y 235. Null leaves the border where it is.
     */
    public void setmSpriteSelectEditor(ItemCollageModul mSpriteSelectEditor) {
        if (mSpriteSelectEditor != null) {
            mRectangleH.detachSelf();
            mRectangleH.setWidth(mSpriteSelectEditor.getWidth());
            mRectangleH.setHeight(mSpriteSelectEditor.getHeight());
            mTop.setWidth(mRectangleH.getWidth());
            mBottom.setWidth(mRectangleH.getWidth());
            mLeft.setHeight(mRectangleH.getHeight());
            mRight.setHeight(mRectangleH.getHeight());
            mRight.setX(mRectangleH.getWidth() - mRight.getWidth());
            mBottom.setY(mRectangleH.getHeight() - mBottom.getHeight());
            mSpriteSelectEditor.attachChild(mRectangleH);

        }
    }

    public void loadBackgroundFromAsset() {
        // idOver 2 loads Config.EFFECT + "grad3.png". The cast requires the asset to decode as a
        // BitmapDrawable.
        String pfilename_back = Config.EFFECT + "grad" + (idOver + 1) + ".png";
        Drawable mDr_Background = UtilLib.getDrawableFromAssets(this,
                pfilename_back);
        Bitmap mBitmapBack = ((BitmapDrawable) mDr_Background).getBitmap();
        mRectangleBackground.reLoad(mBitmapBack);
    }

    public void loadFrameFromAssets() {
        // Reloads the background and the grid sprite together, so layout, colour and gradient
        // changes all go through this one method.
        loadBackgroundFromAsset();
        // Colour mode tints the grid image with intColor. The default, opaque white, leaves the
        // image untinted.
        if (checkIsColor) {
            String pfilename = Config.GRID + numberGrid + ".png";
            Drawable mDr = UtilLib.getDrawableFromAssets(this, pfilename);
            Bitmap mBitmap = ((BitmapDrawable) mDr).getBitmap();
            mRectangleFrame.reLoad(mBitmap);
            // Channels 0-255 become 0..1; 0xFF41B691 gives 0.255, 0.714, 0.569 and 1.0. The
            // setAlpha right after replaces that 1.0 with pAlpha.
            mRectangleFrame.mSprite.setColor((float) android.graphics.Color.red(intColor) / 255,
                    (float) android.graphics.Color.green(intColor) / 255, (float) android.graphics.Color.blue(intColor) / 255, (float) android.graphics.Color.alpha(intColor) / 255);
            mRectangleFrame.mSprite.setAlpha(pAlpha);
        } else {
            // Gradient mode reads the same gradient asset as the background. Both images are
            // resized to W x W so getMaskedBitmap can draw one onto the other at 0,0, which leaves
            // the gradient only where the grid image is opaque.
            String pfilename_over = Config.EFFECT + "grad" + (idOver + 1) + ".png";
            Drawable mDr_over = UtilLib.getDrawableFromAssets(this, pfilename_over);
            Bitmap mBitmap_over = ((BitmapDrawable) mDr_over).getBitmap();

            String pfilename = Config.GRID + numberGrid + ".png";
            Drawable mDr = UtilLib.getDrawableFromAssets(this, pfilename);
            Bitmap mBitmap = ((BitmapDrawable) mDr).getBitmap();
            mRectangleFrame.reLoad(getMaskedBitmap(UtilsApp.getResizedBitmap(mBitmap, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENWIDTH), UtilsApp.getResizedBitmap(mBitmap_over, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENWIDTH)));
            mRectangleFrame.mSprite.setAlpha(pAlpha);
        }

    }

    /**
     * Keeps the colours of mask only where source is opaque, since DST_IN scales the destination
     * by the source's alpha. Both inputs are consumed. source is always recycled. An immutable
     * mask is recycled after being copied, while a mutable one is drawn into and returned itself.
     */
    @SuppressLint("NewApi")
    public static Bitmap getMaskedBitmap(Bitmap source, Bitmap mask) {

        BitmapFactory.Options mOpts = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mOpts.inMutable = true;
        }
        mOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap mMaskBitmap;

        if (mask.isMutable())
            mMaskBitmap = mask;
        else {
            mMaskBitmap = mask.copy(Bitmap.Config.ARGB_8888, true);
            mask.recycle();
        }

        // Forces an alpha channel on the bitmap being drawn into, so DST_IN can leave transparent
        // pixels wherever source is transparent.
        mMaskBitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(mMaskBitmap);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // source is drawn at 0,0 without scaling, so source and mask need the same size. The
        // caller resizes both to W x W.
        canvas.drawBitmap(source, 0, 0, paint);

        source.recycle();
        return mMaskBitmap;
    }

    /**
     * Scales the bitmap to cover the selected cell, uploads it as a texture and hands it to that
     * cell. The smaller size ratio decides which side fits. A 1000x800 photo in a 360x240 cell
     * gives ratios 2.78 and 3.33, so the width becomes 360 and the height 800 * 360 / 1000 = 288,
     * overflowing the cell vertically rather than leaving a gap.
     */
    private void createItemClip(Bitmap pBitmapTMP) {
        float ratioWidth = (float) pBitmapTMP.getWidth() / mClipingRectangleSelect.getWidth();
        float ratioHeight = (float) pBitmapTMP.getHeight() / mClipingRectangleSelect.getHeight();
        int mWidth;
        int mHeight;
        if (ratioWidth < ratioHeight) {
            mWidth = (int) mClipingRectangleSelect.getWidth();
            mHeight = pBitmapTMP.getHeight() * mWidth / pBitmapTMP.getWidth();

        } else {
            mHeight = (int) mClipingRectangleSelect.getHeight();
            mWidth = pBitmapTMP.getWidth() * mHeight / pBitmapTMP.getHeight();
        }

        pBitmapTMP = Bitmap.createScaledBitmap(pBitmapTMP, mWidth, mHeight,
                false);

        // The atlas is exactly the bitmap's size and holds one region at 0,0. It is loaded before
        // the cell receives the region.
        BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
                getTextureManager(), pBitmapTMP.getWidth(),
                pBitmapTMP.getHeight(), BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);
        TextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromSource(mBitmapTextureAtlas, getAtlasBitmap(
                        pBitmapTMP.getWidth(), pBitmapTMP.getHeight(),
                        pBitmapTMP), 0, 0);
        mBitmapTextureAtlas.load();
        // The cell's callback moves the editor selection to the cell's item and deletes any temp
        // file.
        mClipingRectangleSelect.create(pBitmapTMP, mBitmapTextureAtlas,
                mITextureRegion, new IClose() {

                    @Override
                    public void onClose() {
                        mRectangleEditor
                                .setmSpriteSelectEditor(mClipingRectangleSelect
                                        .getmItem());
                        deleteFileNoThrow(mOutputFilePath);
                        mOutputFilePath = null;
                        if (!isToastDouble) {
                            isToastDouble = true;
                            handlerDoWork(new IHandler() {

                                @Override
                                public void doWork() {

                                }
                            });
                        }

                    }
                });
    }

    /**
     * Wraps a bitmap as a texture source: an empty source of the given size whose decorator paints
     * the bitmap through a REPEAT shader. Callers pass the bitmap's own size, so the bitmap is
     * drawn exactly once. pBitmapTMP is captured by reference, so it must stay unrecycled until
     * the atlas has read its pixels.
     */
    private IBitmapTextureAtlasSource getAtlasBitmap(final int pWidth,
                                                     final int pHeight, final Bitmap pBitmapTMP) {
        return new BaseBitmapTextureAtlasSourceDecorator(
                new EmptyBitmapTextureAtlasSource(pWidth, pHeight)) {

            // Copying this source is not supported, so the atlas must use this instance as it is.
            @Override
            public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
                throw new IModifier.DeepCopyNotSupportedException();
            }

            @Override
            protected void onDecorateBitmap(final Canvas pCanvas)
                    throws Exception {
                this.mPaint.setAntiAlias(true);
                this.mPaint.setDither(true);

                BitmapShader fillBMPShader = new BitmapShader(pBitmapTMP,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mPaint.setShader(fillBMPShader);
                pCanvas.drawRect(0, 0, pWidth, pHeight, mPaint);

            }
        };
    }

    @Override
    public void onChangeData(ArrayList<LayerListOb> items) {
        mRectangleEditor.sortZindex(items);
    }

    @Override
    public void onDeleteItem(String id) {
        mRectangleEditor.deleteItemEditor(id);
    }

    @Override
    public void onItemClick(String id) {
        mRectangleEditor.findItemSelect(id);
    }

    @Override
    public void onAddItem() {

    }

    /**
     * Fetches a background image through DownloadDialog on the main thread, after starting the
     * 3-second connectivity check. A bitmap replaces the background, and null posts a failure
     * toast.
     */
    public void downloadBackground(final String imagePath) {
        handlerDoWork(new IHandler() {
            ItfBitmap ibitmap = new ItfBitmap() {

                @Override
                public void onCompleted(Bitmap bitmap) {
                    if (bitmap != null) {
                        mRectangleBackground.reLoad(bitmap);
                    } else {
                        handlerDoWork(new IHandler() {

                            @Override
                            public void doWork() {
                                UtilLib.showToast(EditCollageActivity.this,
                                        "Download background not success");
                            }
                        });
                    }

                }
            };

            @Override
            public void doWork() {
                EditCollageActivity.this.iCheckInenet();
                new DownloadDialog(EditCollageActivity.this, imagePath,
                        ibitmap).show();
            }
        });
    }

    /**
     * Records whether the next chosen image goes into a cell (true) or becomes a layer, then opens
     * the photo source dialog on the main thread.
     */
    public void showDialogChooseImage(final boolean mIsClip) {
        isClipingCallChoose = mIsClip;
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                new PhotoDialog(EditCollageActivity.this).show();
            }
        });
    }

    /**
     * Tells getBimapFromUri how to resolve a picked uri. pickFile sets it to true and pickCamera
     * sets it to false.
     */
    private boolean checkGallery = true;

    /**
     * Camera capture. The target uri is kept in mPhotoUri because the camera result is read from
     * it rather than from the returned intent.
     */
    public void pickCamera() {
        checkGallery = false;
        mPhotoUri = UtilsApp.getUri();
        UtilsApp.pickCamera(EditCollageActivity.this, mPhotoUri,
                EditCollageActivity.CAMERA_REQUEST);
    }

    /**
     * Gallery pick. The returned uri is later resolved through getFilePath.
     */
    public void pickFile() {
        checkGallery = true;
        UtilsApp.pickFile(EditCollageActivity.this,
                EditCollageActivity.GALERY_REQUEST);
    }

    public void showIntruction() {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                new IntrustionDialog(EditCollageActivity.this).show();
            }
        });
    }

    /**
     * TextDialog renders the typed text to a bitmap. A non-null result is scaled and added as a
     * new layer with an empty type.
     */
    public void showDialogIbputText() {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                ItfBitmap ibitmap = new ItfBitmap() {

                    @Override
                    public void onCompleted(Bitmap bitmap) {
                        if (bitmap != null) {
                            bitmap = scaleBitmap(bitmap);
                            createSprite(bitmap, "");
                        }
                    }
                };
                new TextDialog(EditCollageActivity.this, ibitmap).show();
            }
        });
    }

    /**
     * Keeps the width between W/8 and W while keeping the aspect ratio. At W = 720, a 1440x1080
     * image becomes 720x540 and a 60x120 image becomes 90x180; widths from 90 to 720 pass through
     * unchanged.
     */
    public Bitmap scaleBitmap(Bitmap pBitmap) {
        int pWidthBetter = ConfigScreen.SCREENWIDTH;
        int pHeightBetter = ((int) (pBitmap.getHeight() * ((float) pWidthBetter / pBitmap.getWidth())));
        if (pBitmap.getWidth() > pWidthBetter) {
            pBitmap = Bitmap.createScaledBitmap(pBitmap, pWidthBetter,
                    pHeightBetter, true);
        } else if (pBitmap.getWidth() < ConfigScreen.SCREENWIDTH / 8) {
            pWidthBetter = ConfigScreen.SCREENWIDTH / 8;
            pHeightBetter = ((int) (pBitmap.getHeight() * ((float) pWidthBetter / pBitmap
                    .getWidth())));
            return Bitmap.createScaledBitmap(pBitmap, pWidthBetter,
                    pHeightBetter, true);
        }

        return pBitmap;
    }

    private void createSprite(Bitmap pBitmapTMP, final String type) {
        // "frame" items are stretched to screen width and replace any existing frame layer, which
        // is removed from the layer list on the UI thread.
        if (type.equals("frame")) {
            int pWidthBetter = ConfigScreen.SCREENWIDTH;

            pBitmapTMP = Bitmap.createScaledBitmap(pBitmapTMP,
                    pWidthBetter,
                    (int) (pBitmapTMP.getHeight() * ((float) pWidthBetter / pBitmapTMP
                            .getWidth())), true);
            final EditorOb mItemEditorFrame = mRectangleEditor
                    .findItemEditorFrame();
            if (mItemEditorFrame != null) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        listLayer.deleteItem(mItemEditorFrame.getId());
                    }
                });

            }
        }

        // The layer id is the md5 of the current time in milliseconds. It links the list entry and
        // the editor item, since onDeleteItem and onItemClick look items up by it.
        final String id = UtilLib.md5(System.currentTimeMillis() + "");
        final Bitmap pBitmapItem = pBitmapTMP;
        // Posted to the main thread. The item goes into the list and the editor, the editor then
        // takes the list's order, and the first layer reveals the list panel and its toggle.
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                listLayer.addItem(new LayerListOb(pBitmapItem, type, id));
                mRectangleEditor.addItemEditor(pBitmapItem, type, id);
                mRectangleEditor.sortZindex(listLayer
                        .getmListItemLayer());
                if (btnShowHideLayer.getVisibility() == View.GONE) {
                    frameListLayer.setVisibility(View.VISIBLE);
                    btnShowHideLayer.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Layer list fragment created by getNewDslvFragment; createSprite, loadbackgroundFromAssets
     * and the crop flow remove or add entries through it.
     */
    private DSLVFragment listLayer;
    private FrameLayout frameListLayer;

    /**
     * Creates the layer list fragment with the drag and sort settings above and keeps it in
     * listLayer.
     */
    private Fragment getNewDslvFragment() {
        listLayer = DSLVFragment.newInstance(this, mNumHeaders,
                mNumFooters);
        listLayer.removeMode = mRemoveMode;
        listLayer.removeEnabled = mRemoveEnabled;
        listLayer.dragStartMode = mDragStartMode;
        listLayer.sortEnabled = mSortEnabled;
        listLayer.dragEnabled = mDragEnabled;
        listLayer.setmIDSLVFragment(this);
        return listLayer;
    }

    /**
     * Capture rectangle for the editor square, with y counted from the bottom edge. On 720x1280 it
     * is (640 - 360) + 140 = 420 = 1280 - 860, the distance from the screen bottom to the square's
     * lower edge.
     */
    public void defineCapture() {
        int pWidthBetter = ConfigScreen.SCREENWIDTH;
        pXstartCapture = 0;
        pYstartCapture = (int) ((ConfigScreen.SCREENHEIGHT / 2 - ConfigScreen.SCREENWIDTH / 2) + height_rec);
        pWidthCapture = pWidthBetter;
        pHeightCapture = pWidthBetter;
    }

    /**
     * Created with the activity, so it runs on the main looper. Each message carries an IHandler
     * whose doWork runs there.
     */
    @SuppressLint("HandlerLeak")
    final Handler mIHandlerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IHandler iHandler = (IHandler) msg.obj;
            iHandler.doWork();
        }
    };

    @Override
    public void handlerDoWork(IHandler iHandler) {
        Message msg = mIHandlerHandler.obtainMessage(0, iHandler);
        mIHandlerHandler.sendMessage(msg);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11 restarts this screen with the returned "position" extra and finishes this
        // one. Camera and gallery results are decoded on a background task into the selected cell.
        // requestCodeImage results go to the background or image download paths.
        if (resultCode == RESULT_OK) {

            if (requestCode == 11) {
                int pos = data.getIntExtra("position", 0);
                Intent intent = new Intent(EditCollageActivity.this,
                        EditCollageActivity.class);
                intent.putExtra("position", pos);
                startActivity(intent);
                finish();
            } else if (requestCode == EditCollageActivity.CAMERA_REQUEST || requestCode == EditCollageActivity.GALERY_REQUEST) {
                final Uri uri;
                // A camera result reads the uri saved by pickCamera, and a gallery result reads it
                // from the returned intent.
                if (requestCode == EditCollageActivity.CAMERA_REQUEST)
                    uri = mPhotoUri;
                else
                    uri = data.getData();
                showLoading();
                doBackGround(new IDoBackGround() {

                    @Override
                    public void onDoBackGround(boolean mIsCancelled) {
                        getBimapFromUri(uri);
                    }

                    @Override
                    public void onComplelted() {
                        dismissLoading();

                    }
                });
            } else if (requestCode == requestCodeImage) {
                final String linkImage = data.getStringExtra("linkImage");
                final String type = data.getStringExtra("type");
                // type must be present, since equals is called on it directly.
                if (type.equals("background")) {
                    downloadBackground(linkImage);

                } else {
                    doBackGround(new IDoBackGround() {

                        @Override
                        public void onDoBackGround(boolean mIsCancelled) {
                            getImageFromURL(linkImage, type);
                        }

                        @Override
                        public void onComplelted() {

                        }
                    });

                }
            }
        } else if (requestCode == EditCollageActivity.GALERY_REQUEST) {
            // A cancelled or failed gallery pick deletes the temp files. mPhotoUri is turned into
            // its string form for the path.
            if (mOutputFilePath != null) {
                deleteFileNoThrow(mOutputFilePath);
                mOutputFilePath = null;
            }
            if (mPhotoUri != null)
                deleteFileNoThrow(mPhotoUri + "");
        }
    }

    /**
     * Returns true only when the file existed and was deleted. A null path makes the File
     * constructor throw, which is caught and gives false.
     */
    private boolean deleteFileNoThrow(String path) {
        try {
            File f = new File(path);
            return (f.exists() ? f.delete() : false);
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Runs on createClipingFrame's background task. It decodes the file at full size, caps the
     * width with scaleBitmap and fills mClipingRectangleSelect. A missing or undecodable file
     * posts an error toast and leaves the cell empty.
     */
    public void getBimapFromFilePath(String mPathImage) {
        File mFileCrurentImg = new File(mPathImage);
        Bitmap pBitmapTMP = null;
        if (mFileCrurentImg.exists()) {
            pBitmapTMP = BitmapFactory.decodeFile(mFileCrurentImg
                    .getAbsolutePath());
        }
        if (pBitmapTMP != null) {
            pBitmapTMP = scaleBitmap(pBitmapTMP);
            createItemClip(pBitmapTMP);
        } else {
            handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    UtilLib.showToast(EditCollageActivity.this, "Images error");
                }
            });
        }

    }

    /**
     * From API 19 a document uri's id must contain a colon. An id such as "image:42" is looked up
     * by _ID 42 among external images, and no matching row returns an empty string. Any other uri
     * is queried directly.
     */
    public static String getFilePath(Context context, Uri uri) {
        int sdk = Build.VERSION.SDK_INT;
        String filePath = uri.getPath();
        if (sdk >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            filePath = "";
            String wholeID = DocumentsContract.getDocumentId(uri);

            // Split at colon, use second item in the array
            String id = wholeID.split(":")[1];

            String[] column = {MediaStore.Images.Media.DATA};

            // where id is equal to
            String sel = MediaStore.Images.Media._ID + "=?";

            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else if (sdk <= Build.VERSION_CODES.HONEYCOMB_MR2 && sdk >= Build.VERSION_CODES.HONEYCOMB) {
            String[] proj = {MediaStore.Images.Media.DATA};
            filePath = null;
            CursorLoader cursorLoader = new CursorLoader(context, uri, proj, null, null, null);
            Cursor cursor = cursorLoader.loadInBackground();

            if (cursor != null) {
                int column_index =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                filePath = cursor.getString(column_index);
                cursor.close();
            }
        } else {
            // On any other setup the uri itself is queried for the DATA column.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);
            cursor.close();
        }
        return filePath;
    }

    /**
     * Stores the new photo's path at index posClip and saves the list back to the application
     * object, then decodes the uri and fills the selected cell. Runs on the background task
     * started by onActivityResult.
     */
    public void getBimapFromUri(Uri mUri) {
        Bitmap pBitmapTMP;

        // checkGallery true, which pickFile sets, resolves the uri through getFilePath. False,
        // which pickCamera sets, uses the uri's path directly.
        for (int i = 0; i < mListPhotoSelected.size(); i++) {
            if (i == posClip) {
                if (checkGallery) {

                    mListPhotoSelected.get(i).photoAbsolutePath = getFilePath(this, mUri);
                } else {
                    mListPhotoSelected.get(i).photoAbsolutePath = mUri.getPath();
                }
            }
        }
        mAnalyticsApplication.setmListPhotoSelected(mListPhotoSelected);
        pBitmapTMP = null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        int imageHeight = o.outHeight;
        int imageWidth = o.outWidth;

        o.inJustDecodeBounds = false;
        if (imageWidth <= ConfigScreen.SCREENWIDTH && imageHeight <= ConfigScreen.SCREENHEIGHT) {
            o.inSampleSize = 2;
        }
        // Any exception while opening or reading the streams returns silently. The caller's
        // onComplelted still dismisses the loading dialog.
        try {
            InputStream in = getContentResolver().openInputStream(mUri);
            BitmapFactory.decodeStream(in, null, o);
            in.close();
            in = getContentResolver().openInputStream(mUri);
            // The bitmap used comes from this second stream, decoded with default options at full
            // size; scaleBitmap then caps its width.
            pBitmapTMP = BitmapFactory.decodeStream(in);
            in.close();

        } catch (Exception e) {

            return;
        }
        if (pBitmapTMP != null) {
            pBitmapTMP = scaleBitmap(pBitmapTMP);
            createItemClip(pBitmapTMP);
        } else {
            handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    UtilLib.showToast(EditCollageActivity.this, "Images error");
                }
            });
        }

    }

    /**
     * Asks the media scanner to scan external storage + "/images/" + the file name of path. When
     * the scan completes, any returned media entry is deleted through the content resolver and the
     * file at path is deleted. Exceptions from starting the scan are printed.
     */
    public void deleteAndScanFile(Context context, String path) {

        final File fi = new File(path);
        // Keeps the part after the last slash, so "/a/b/c.png" gives "c.png".
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        Log.i("fpath", fileName);
        try {
            MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().toString() + "/images/" + fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (uri != null) {
                        context.getContentResolver().delete(uri, null, null);
                    }
                    fi.delete();
                    System.out.println("file Deleted :" + fi.getPath());
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets a blurred copy of bitmap as the background at the given radius. Every layer in the list
     * is first removed on the UI thread.
     */
    public void loadbackgroundFromAssets(Bitmap bitmap, int radius) {
        if (listLayer.mListItemLayer.size() > 0) {
            for (final LayerListOb itemLayer : listLayer.mListItemLayer) {
                EditCollageActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        listLayer.deleteItem(itemLayer.getId());
                    }
                });
            }
        }

        mRectangleBackground.reLoad(Blur.fastblur(EditCollageActivity.this, bitmap, radius));

    }

    /**
     * Downloads linkImage through DownloadDialog. GRID images become a full-width sprite on the
     * frame node and move the capture rectangle onto it. Other types go to a cell or a new layer
     * according to isClipingCallChoose. A null bitmap posts a toast.
     */
    public void getImageFromURL(final String linkImage, final String type) {
        handlerDoWork(new IHandler() {
            ItfBitmap ibitmap = new ItfBitmap() {

                @Override
                public void onCompleted(Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap pBitmapTMP = bitmap;
                        Bitmap scaled = scaleBitmap(bitmap);
                        // The comparison is case sensitive, so only "GRID" takes this branch.
                        if (type.equals("GRID")) {

                            int pWidthBetter = ConfigScreen.SCREENWIDTH;
                            pBitmapTMP = Bitmap
                                    .createScaledBitmap(
                                            scaled,
                                            pWidthBetter,
                                            (int) (scaled.getHeight() * ((float) pWidthBetter / scaled
                                                    .getWidth())), true);


                            BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
                                    getTextureManager(), pBitmapTMP.getWidth(),
                                    pBitmapTMP.getHeight(),
                                    BitmapTextureFormat.RGBA_8888,
                                    TextureOptions.BILINEAR);
                            TextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory
                                    .createFromSource(mBitmapTextureAtlas,
                                            getAtlasBitmap(
                                                    pBitmapTMP.getWidth(),
                                                    pBitmapTMP.getHeight(),
                                                    pBitmapTMP), 0, 0);
                            mBitmapTextureAtlas.load();
                            Sprite s = new Sprite(0, 0, mITextureRegion,
                                    mVertexBufferObjectManager);
                            // The sprite goes on the frame node, which draws only while that node
                            // is visible.
                            mRectangleClip.attachChild(s);
                            pXstartCapture = 0;
                            // y is measured from the bottom, as in defineCapture. A 720x960 image
                            // under a 140 px top band on a 1280 px screen gives 1280 - 960 - 140 =
                            // 180.
                            pYstartCapture = ConfigScreen.SCREENHEIGHT
                                    - pBitmapTMP.getHeight() - (int) mRectangleTop
                                    .getHeight();
                            pWidthCapture = pBitmapTMP.getWidth();
                            pHeightCapture = pBitmapTMP.getHeight();

                        } else {
                            // For other types the scaled copy goes into the selected cell when
                            // isClipingCallChoose is true, and otherwise becomes a layer of the
                            // given type.
                            if (!isClipingCallChoose) {
                                createSprite(scaled, type);
                            } else {
                                createItemClip(scaled);
                            }

                        }

                    } else {
                        handlerDoWork(new IHandler() {

                            @Override
                            public void doWork() {
                                UtilLib.showToast(EditCollageActivity.this,
                                        "Download image not success");
                            }
                        });
                    }

                }
            };

            @Override
            public void doWork() {
                new DownloadDialog(EditCollageActivity.this, linkImage, ibitmap)
                        .show();
            }
        });
    }


    /**
     * Builds the Android view layer: the render surface at the bottom of a FrameLayout with
     * layout_main over it, every panel sized from the band height. On 720x1280 the band views are
     * 140 px, the slider rows 70, the back button 70, and save and share 93.
     */
    public void addViewLayout() {
        height_rec = (ConfigScreen.SCREENHEIGHT / 2.0F - ConfigScreen.SCREENWIDTH / 2.0F)
                / 2.0F;

        FrameLayout mLayoutView = new FrameLayout(this);
        final ViewGroup.LayoutParams pLayoutParamsFrameLayout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final ViewGroup.LayoutParams pLayoutParamsMain = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRenderSurfaceView = new RenderSurfaceView(this);
        // The surface renders this activity's engine. Views added after it draw on top of it.
        mRenderSurfaceView.setRenderer(mEngine, this);
        final ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                EditCollageActivity.createSurfaceViewLayoutParams());
        mLayoutView.addView(mRenderSurfaceView, mLayoutParams);
        View layout_main = View.inflate(this, R.layout.layout_main, null);
        mLayoutView.addView(layout_main, pLayoutParamsMain);
        layoutTop = (RelativeLayout) layout_main
                .findViewById(R.id.layoutTop);
        layoutTop.getLayoutParams().height = (int) height_rec;
        btnBackMain = (ImageView) layoutTop.findViewById(R.id.btnBackMain);
        btnBackMain.getLayoutParams().width = (int) height_rec * 1 / 2;
        btnBackMain.getLayoutParams().height = (int) height_rec * 1 / 2;
        btnShare = (ImageView) layoutTop.findViewById(R.id.btnShare);
        // The share button stays hidden, so saving starts from btnSave.
        btnShare.setVisibility(View.GONE);
        btnShare.getLayoutParams().width = (int) height_rec * 2 / 3;
        btnShare.getLayoutParams().height = (int) height_rec * 2 / 3;
        btnSave = (ImageView) layoutTop.findViewById(R.id.btnSave);
        btnSave.getLayoutParams().width = (int) height_rec * 2 / 3;
        btnSave.getLayoutParams().height = (int) height_rec * 2 / 3;
        btnBackMain.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        frameListLayer = (FrameLayout) layout_main.findViewById(R.id.frameListLayer);

        llFrame = (RelativeLayout) layout_main.findViewById(R.id.layoutOverlay);
        llFrame.getLayoutParams().height = (int) height_rec;

        llAlphaGrid = (RelativeLayout) layout_main.findViewById(R.id.layoutAlphaOverlay);
        llAlphaGrid.getLayoutParams().height = (int) height_rec / 2;
        seekBarAlphaEGrid = (Slider) llAlphaGrid.findViewById(R.id.seekBarAlphaOverlay);
        // Starts at 100 to match the initial pAlpha of 1.0.
        seekBarAlphaEGrid.setValue(100);
        seekBarAlphaEGrid.setOnValueChangedListener(this);
        lllistEffect = (LinearLayout) llFrame.findViewById(R.id.layoutListIamgeOverlay);


        // Same value as height_rec, used only for layoutBottom below.
        float bandHeight = (ConfigScreen.SCREENHEIGHT / 2.0F - ConfigScreen.SCREENWIDTH / 2.0F)
                / 2.0F;
        layoutBottomMain = (RelativeLayout) layout_main
                .findViewById(R.id.layoutBottomMain);
        layoutBottomMain.getLayoutParams().height = (int) height_rec;
        llMainMenu = (LinearLayout) layoutBottomMain.findViewById(R.id.llMainMenu);
        llMainMenu.getLayoutParams().width = ConfigScreen.SCREENWIDTH;

        llMainTool = (LinearLayout) layoutBottomMain.findViewById(R.id.llMainTool);
        llMainTool.getLayoutParams().width = ConfigScreen.SCREENWIDTH;


        btnCLoseTool = (LinearLayout) layout_main.findViewById(R.id.btnCLoseTool);
        btnCLoseTool.getLayoutParams().height = (int) height_rec / 2;
        btnCLoseTool.setOnClickListener(this);


        layoutGrid = (RelativeLayout) layout_main.findViewById(R.id.layoutGrid);
        layoutGrid.getLayoutParams().height = (int) height_rec;
        layoutListGrid = (LinearLayout) layoutGrid
                .findViewById(R.id.layoutListGrid);
        layoutEffect = (RelativeLayout) layout_main.findViewById(R.id.layoutEffect);
        layoutEffect.getLayoutParams().height = (int) height_rec;
        layoutListEffect = (LinearLayout) layoutEffect
                .findViewById(R.id.layoutListEffect);


        layoutAlphaEffect = (RelativeLayout) layout_main
                .findViewById(R.id.layoutAlphaEffect);
        layoutAlphaEffect.getLayoutParams().height = (int) height_rec / 2;
        seekBarAlphaEffect = (Slider) layoutAlphaEffect
                .findViewById(R.id.seekBarAlphaEffect);
        // Starts at 40, so a newly loaded effect gets alpha 0.4.
        seekBarAlphaEffect.setValue(40);
        seekBarAlphaEffect.setOnValueChangedListener(mChangedEffect());


        llTips = (RelativeLayout) layout_main.findViewById(R.id.llSticker);
        llTips.getLayoutParams().height = (int) height_rec;
        llListTips = (LinearLayout) llTips.findViewById(R.id.llListSticker);


        llPickColorTips = (LinearLayout) layout_main.findViewById(R.id.llPickColorTips);
        llPickColorTips.getLayoutParams().height = (int) height_rec / 2;
        LineColorPicker colorPickerStiker = (LineColorPicker) llPickColorTips.findViewById(R.id.colorPickerTips);
        // The palette strings are parsed once here into ARGB ints for the picker.
        int colorsStiker[] = new int[palleteTips.length];
        for (int i = 0; i < colorsStiker.length; i++) {
            colorsStiker[i] = android.graphics.Color.parseColor(palleteTips[i]);
        }
        colorPickerStiker.setColors(colorsStiker);

        llChooseColor = (LinearLayout) layout_main.findViewById(R.id.llChooseColor);
        llChooseColor.getLayoutParams().height = (int) height_rec;
        btnSelectColor = (LinearLayout) llChooseColor.findViewById(R.id.btnSelectColor);
        btnSelectPattern = (LinearLayout) llChooseColor
                .findViewById(R.id.btnSelectPattern);
        btnSelectColor.setOnClickListener(this);
        btnSelectPattern.setOnClickListener(this);
        // The colour tab starts selected, shown as disabled and highlighted, which matches
        // checkBackground being true.
        btnSelectColor.setEnabled(false);
        btnSelectPattern.setEnabled(true);
        btnSelectColor.setBackgroundColor(getResources().getColor(R.color.app_backfround));


        layoutColorPicker = (LinearLayout) layout_main.findViewById(R.id.layoutColorPicker);
        layoutColorPicker.getLayoutParams().height = (int) height_rec;
        colorPicker = (LineColorPicker) layoutColorPicker
                .findViewById(R.id.colorPicker);
        colorPicker.getLayoutParams().height = (int) height_rec / 2;
        colorPicker2 = (LineColorPicker) layoutColorPicker
                .findViewById(R.id.colorPicke2);
        colorPicker2.getLayoutParams().height = (int) height_rec / 2;
        int colors[] = new int[pallete.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = android.graphics.Color.parseColor(pallete[i]);
        }
        colorPicker.setColors(colors);
        colorPicker2.setColors(UtilLib.generateColors(android.graphics.Color.BLUE, android.graphics.Color.RED, 50));
        // Both grid pickers share the same listener behaviour; the frame picker has its own.
        colorPickerStiker.setOnColorChangedListener(mChangedListenerTips());
        colorPicker2.setOnColorChangedListener(mChangedListener());
        colorPicker.setOnColorChangedListener(mChangedListener());

        // Each strip builder inflates its items on a new thread and posts the addView calls, so
        // the strips fill in after this method returns.
        addMenuBot();
        addMenuTool();
        addGrid();
        addFrame(lstGra);
        addEffect();
        addTips();
        // 18% of the width, which is 129 px at 720 wide. The toggle keeps a 119:29 ratio, giving a
        // height of 31 px.
        float w = 18f * (ConfigScreen.SCREENWIDTH / 100f);
        btnShowHideLayer = (ImageView) layout_main.findViewById(R.id.btnShowHideLayer);
        btnShowHideLayer.getLayoutParams().width = (int) w;
        btnShowHideLayer.getLayoutParams().height = ((int) w) * 29 / 119;
        // Shows or hides the layer list and swaps the toggle's icon to match.
        btnShowHideLayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        if (frameListLayer.getVisibility() == View.GONE) {
                            frameListLayer.setVisibility(View.VISIBLE);
                            btnShowHideLayer.setImageResource(R.drawable.btn_show_hide_layer_close);
                        } else {
                            frameListLayer.setVisibility(View.GONE);
                            btnShowHideLayer.setImageResource(R.drawable.btn_show_hide_layer);
                        }

                    }
                });

            }
        });

        layoutRight = (LinearLayout) layout_main.findViewById(R.id.layoutRight);
        layoutRight.getLayoutParams().width = (int) w;
        PW = (int) w;

        // The list and its toggle stay hidden until createSprite adds the first layer.
        frameListLayer.setVisibility(View.GONE);
        btnShowHideLayer.setVisibility(View.GONE);


        layoutBottom = (RelativeLayout) layout_main.findViewById(R.id.layoutBottom);
        // Twice the band height, which is 280 px on 720x1280.
        layoutBottom.getLayoutParams().height = (int) bandHeight * 2;
        FragmentManager pFragmentManager = getFragmentManager();
        FragmentTransaction pFragmentTransaction = pFragmentManager
                .beginTransaction();
        // The fragment is added into frameListLayer, and getNewDslvFragment also stores it in
        // listLayer.
        pFragmentTransaction.add(R.id.frameListLayer, getNewDslvFragment()).commit();

        addAdmobBaner(R.id.layoutAdmob, layout_main, null, Config.adMobKey, AdSize.BANNER);
        // The content view is set only after every view above has been found and sized.
        setContentView(mLayoutView, pLayoutParamsFrameLayout);
        showAdmobFullScreenWhenIsLoad(Config.ADMOB_FULL);
    }

    /**
     * Used by both grid colour pickers. Any pick switches to colour mode, stores the colour and
     * reloads the grid and background.
     */
    private OnColorChangedListener mChangedListener() {
        return new OnColorChangedListener() {

            @Override
            public void onColorChanged(int color) {
                checkIsColor = true;
                intColor = color;
                loadFrameFromAssets();
            }
        };
    }

    /**
     * Stores the picked colour in colorTips and reloads the frame last chosen, tipsOld.
     */
    private OnColorChangedListener mChangedListenerTips() {
        return new OnColorChangedListener() {

            @Override
            public void onColorChanged(int color) {
                Log.e("ABC", "c= " + color);
                colorTips = color;
                loadTips(tipsOld);

            }
        };
    }

    /**
     * Fills the nine layout lists. Each CollageOb pairs a thumbnail drawable with two numbers that
     * addGrid and onCreate read back through getGird and getPos.
     */
    private void addListCollage() {

        ArrayList<CollageOb> mArrayList0 = new ArrayList<CollageOb>();
        mArrayList0.add(new CollageOb(R.drawable.hh1, 1, 1));
        mArrayList0.add(new CollageOb(R.drawable.hh94, 1, 94));
        mArrayList0.add(new CollageOb(R.drawable.hh95, 1, 95));
        mArrayList0.add(new CollageOb(R.drawable.hh96, 1, 96));
        mArrayList0.add(new CollageOb(R.drawable.hh97, 1, 97));
        mArrayList0.add(new CollageOb(R.drawable.hh98, 1, 98));
        mArrayList0.add(new CollageOb(R.drawable.hh99, 1, 99));
        mArrayList0.add(new CollageOb(R.drawable.hh100, 1, 100));
        mArrayList0.add(new CollageOb(R.drawable.hh101, 1, 101));
        mArrayList0.add(new CollageOb(R.drawable.hh102, 1, 102));
        mArrayList0.add(new CollageOb(R.drawable.hh103, 1, 103));
        mArrayList0.add(new CollageOb(R.drawable.hh104, 1, 104));
        mArrayList0.add(new CollageOb(R.drawable.hh105, 1, 105));
        mArrayList0.add(new CollageOb(R.drawable.hh106, 1, 106));
        mArrayList0.add(new CollageOb(R.drawable.hh107, 1, 107));
        mArrayList0.add(new CollageOb(R.drawable.hh108, 1, 108));
        mArrayList0.add(new CollageOb(R.drawable.hh109, 1, 109));

        ArrayList<CollageOb> mArrayList1 = new ArrayList<CollageOb>();
        mArrayList1.add(new CollageOb(R.drawable.hh110, 2, 110));
        mArrayList1.add(new CollageOb(R.drawable.hh111, 2, 111));
        mArrayList1.add(new CollageOb(R.drawable.hh112, 2, 112));
        mArrayList1.add(new CollageOb(R.drawable.hh113, 2, 113));
        mArrayList1.add(new CollageOb(R.drawable.hh114, 8, 114));
        mArrayList1.add(new CollageOb(R.drawable.hh115, 2, 115));
        mArrayList1.add(new CollageOb(R.drawable.hh116, 2, 116));
        mArrayList1.add(new CollageOb(R.drawable.hh117, 3, 117));
        mArrayList1.add(new CollageOb(R.drawable.hh118, 8, 118));
        mArrayList1.add(new CollageOb(R.drawable.hh119, 8, 119));
        mArrayList1.add(new CollageOb(R.drawable.hh120, 8, 120));
        mArrayList1.add(new CollageOb(R.drawable.hh121, 11, 121));
        mArrayList1.add(new CollageOb(R.drawable.hh122, 11, 122));
        mArrayList1.add(new CollageOb(R.drawable.hh123, 11, 123));
        mArrayList1.add(new CollageOb(R.drawable.hh2, 2, 2));
        mArrayList1.add(new CollageOb(R.drawable.hh3, 3, 3));
        mArrayList1.add(new CollageOb(R.drawable.hh4, 4, 4));
        mArrayList1.add(new CollageOb(R.drawable.hh5, 5, 5));
        mArrayList1.add(new CollageOb(R.drawable.hh6, 6, 6));
        mArrayList1.add(new CollageOb(R.drawable.hh7, 7, 7));
        mArrayList1.add(new CollageOb(R.drawable.hh8, 8, 8));
        mArrayList1.add(new CollageOb(R.drawable.hh9, 9, 9));
        mArrayList1.add(new CollageOb(R.drawable.hh10, 10, 10));
        mArrayList1.add(new CollageOb(R.drawable.hh11, 11, 11));
        mArrayList1.add(new CollageOb(R.drawable.hh12, 12, 12));
        mArrayList1.add(new CollageOb(R.drawable.hh13, 13, 13));
        mArrayList1.add(new CollageOb(R.drawable.hh14, 14, 14));
        mArrayList1.add(new CollageOb(R.drawable.hh15, 15, 15));

        ArrayList<CollageOb> mArrayList2 = new ArrayList<CollageOb>();
        mArrayList2.add(new CollageOb(R.drawable.hh124, 20, 124));
        mArrayList2.add(new CollageOb(R.drawable.hh125, 20, 125));
        mArrayList2.add(new CollageOb(R.drawable.hh126, 20, 126));
        mArrayList2.add(new CollageOb(R.drawable.hh127, 20, 127));
        mArrayList2.add(new CollageOb(R.drawable.hh128, 20, 128));

        mArrayList2.add(new CollageOb(R.drawable.hh16, 16, 16));
        mArrayList2.add(new CollageOb(R.drawable.hh17, 17, 17));
        mArrayList2.add(new CollageOb(R.drawable.hh18, 18, 18));
        mArrayList2.add(new CollageOb(R.drawable.hh19, 19, 19));
        mArrayList2.add(new CollageOb(R.drawable.hh20, 20, 20));
        mArrayList2.add(new CollageOb(R.drawable.hh21, 21, 21));
        mArrayList2.add(new CollageOb(R.drawable.hh22, 22, 22));
        mArrayList2.add(new CollageOb(R.drawable.hh23, 23, 23));
        mArrayList2.add(new CollageOb(R.drawable.hh24, 24, 24));
        mArrayList2.add(new CollageOb(R.drawable.hh25, 25, 25));
        mArrayList2.add(new CollageOb(R.drawable.hh26, 26, 26));
        mArrayList2.add(new CollageOb(R.drawable.hh27, 27, 27));
        mArrayList2.add(new CollageOb(R.drawable.hh28, 28, 28));
        mArrayList2.add(new CollageOb(R.drawable.hh29, 29, 29));
        ArrayList<CollageOb> mArrayList3 = new ArrayList<CollageOb>();
        mArrayList3.add(new CollageOb(R.drawable.hh129, 32, 129));
        mArrayList3.add(new CollageOb(R.drawable.hh130, 45, 130));
        mArrayList3.add(new CollageOb(R.drawable.hh30, 30, 30));
        mArrayList3.add(new CollageOb(R.drawable.hh31, 31, 31));
        mArrayList3.add(new CollageOb(R.drawable.hh32, 32, 32));
        mArrayList3.add(new CollageOb(R.drawable.hh33, 33, 33));
        mArrayList3.add(new CollageOb(R.drawable.hh34, 34, 34));
        mArrayList3.add(new CollageOb(R.drawable.hh35, 35, 35));
        mArrayList3.add(new CollageOb(R.drawable.hh36, 36, 36));
        mArrayList3.add(new CollageOb(R.drawable.hh37, 37, 37));
        mArrayList3.add(new CollageOb(R.drawable.hh38, 38, 38));
        mArrayList3.add(new CollageOb(R.drawable.hh39, 39, 39));
        mArrayList3.add(new CollageOb(R.drawable.hh40, 40, 40));
        mArrayList3.add(new CollageOb(R.drawable.hh41, 41, 41));
        mArrayList3.add(new CollageOb(R.drawable.hh42, 42, 42));
        mArrayList3.add(new CollageOb(R.drawable.hh43, 43, 43));
        mArrayList3.add(new CollageOb(R.drawable.hh44, 44, 44));
        mArrayList3.add(new CollageOb(R.drawable.hh45, 45, 45));
        mArrayList3.add(new CollageOb(R.drawable.hh46, 46, 46));
        mArrayList3.add(new CollageOb(R.drawable.hh47, 47, 47));
        mArrayList3.add(new CollageOb(R.drawable.hh48, 48, 48));
        ArrayList<CollageOb> mArrayList4 = new ArrayList<CollageOb>();
        mArrayList4.add(new CollageOb(R.drawable.hh49, 49, 49));
        mArrayList4.add(new CollageOb(R.drawable.hh50, 50, 50));
        mArrayList4.add(new CollageOb(R.drawable.hh51, 51, 51));
        mArrayList4.add(new CollageOb(R.drawable.hh52, 52, 52));
        mArrayList4.add(new CollageOb(R.drawable.hh53, 53, 53));
        mArrayList4.add(new CollageOb(R.drawable.hh54, 54, 54));
        mArrayList4.add(new CollageOb(R.drawable.hh55, 55, 55));
        mArrayList4.add(new CollageOb(R.drawable.hh56, 56, 56));
        mArrayList4.add(new CollageOb(R.drawable.hh57, 57, 57));
        ArrayList<CollageOb> mArrayList5 = new ArrayList<CollageOb>();
        mArrayList5.add(new CollageOb(R.drawable.hh58, 58, 58));
        mArrayList5.add(new CollageOb(R.drawable.hh59, 59, 59));
        mArrayList5.add(new CollageOb(R.drawable.hh60, 60, 60));
        mArrayList5.add(new CollageOb(R.drawable.hh61, 61, 61));
        mArrayList5.add(new CollageOb(R.drawable.hh62, 62, 62));
        mArrayList5.add(new CollageOb(R.drawable.hh63, 63, 63));
        mArrayList5.add(new CollageOb(R.drawable.hh64, 64, 64));
        mArrayList5.add(new CollageOb(R.drawable.hh65, 65, 65));
        mArrayList5.add(new CollageOb(R.drawable.hh66, 66, 66));
        mArrayList5.add(new CollageOb(R.drawable.hh67, 67, 67));
        mArrayList5.add(new CollageOb(R.drawable.hh68, 68, 68));
        mArrayList5.add(new CollageOb(R.drawable.hh69, 69, 69));
        mArrayList5.add(new CollageOb(R.drawable.hh70, 70, 70));
        mArrayList5.add(new CollageOb(R.drawable.hh71, 71, 71));
        ArrayList<CollageOb> mArrayList6 = new ArrayList<CollageOb>();
        mArrayList6.add(new CollageOb(R.drawable.hh72, 72, 72));
        mArrayList6.add(new CollageOb(R.drawable.hh73, 73, 73));
        mArrayList6.add(new CollageOb(R.drawable.hh74, 74, 74));
        mArrayList6.add(new CollageOb(R.drawable.hh75, 75, 75));
        mArrayList6.add(new CollageOb(R.drawable.hh76, 76, 76));
        mArrayList6.add(new CollageOb(R.drawable.hh77, 77, 77));
        mArrayList6.add(new CollageOb(R.drawable.hh78, 78, 78));
        ArrayList<CollageOb> mArrayList7 = new ArrayList<CollageOb>();
        mArrayList7.add(new CollageOb(R.drawable.hh79, 79, 79));
        mArrayList7.add(new CollageOb(R.drawable.hh80, 80, 80));
        mArrayList7.add(new CollageOb(R.drawable.hh81, 81, 81));
        mArrayList7.add(new CollageOb(R.drawable.hh82, 82, 82));
        mArrayList7.add(new CollageOb(R.drawable.hh83, 83, 83));
        mArrayList7.add(new CollageOb(R.drawable.hh84, 84, 84));
        mArrayList7.add(new CollageOb(R.drawable.hh85, 85, 85));
        mArrayList7.add(new CollageOb(R.drawable.hh86, 86, 86));
        ArrayList<CollageOb> mArrayList8 = new ArrayList<CollageOb>();
        mArrayList8.add(new CollageOb(R.drawable.hh87, 87, 87));
        mArrayList8.add(new CollageOb(R.drawable.hh88, 88, 88));
        mArrayList8.add(new CollageOb(R.drawable.hh89, 89, 89));
        mArrayList8.add(new CollageOb(R.drawable.hh90, 90, 90));
        mArrayList8.add(new CollageOb(R.drawable.hh91, 91, 91));
        mArrayList8.add(new CollageOb(R.drawable.hh92, 92, 92));
        mArrayList8.add(new CollageOb(R.drawable.hh93, 93, 93));
        // The add order fixes the index that onCreate matches against the photo count minus one.
        mArrayListCollage.add(mArrayList0);
        mArrayListCollage.add(mArrayList1);
        mArrayListCollage.add(mArrayList2);
        mArrayListCollage.add(mArrayList3);
        mArrayListCollage.add(mArrayList4);
        mArrayListCollage.add(mArrayList5);
        mArrayListCollage.add(mArrayList6);
        mArrayListCollage.add(mArrayList7);
        mArrayListCollage.add(mArrayList8);

    }

    /**
     * Fills the layout strip on a worker thread. It holds a none item that unloads the grid
     * sprite, then one thumbnail per layout in mCurentGird. Views reach the strip through
     * handlerDoWork.
     */
    public void addGrid() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                final View vItemNone = View.inflate(EditCollageActivity.this,
                        R.layout.item_over, null);
                ImageView imageviewNone = (ImageView) vItemNone
                        .findViewById(R.id.image);
                imageviewNone.setImageResource(R.drawable.no_image_grid);
                imageviewNone.getLayoutParams().width = (int) height_rec;
                imageviewNone.getLayoutParams().height = (int) height_rec;
                ImageView imageviewseNone = (ImageView) vItemNone
                        .findViewById(R.id.item_select_over);
                imageviewseNone.setVisibility(View.GONE);
                vItemNone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Tapping the item already selected does nothing; any other tap records
                        // that item as selected.
                        if (mViewOLdGrid == null) {
                            mViewOLdGrid = vItemNone;
                        } else {
                            if (mViewOLdGrid == vItemNone) {
                                return;
                            }
                        }
                        mViewOLdGrid = vItemNone;
                        mRectangleFrame.unLoad();
                    }
                });
                handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        layoutListGrid.addView(vItemNone);

                    }
                });

                for (int j = 0; j < mCurentGird.size(); j++) {
                    final int k = j;
                    final View vItem = View.inflate(EditCollageActivity.this,
                            R.layout.item_over, null);
                    ImageView imageview = (ImageView) vItem
                            .findViewById(R.id.image);
                    imageview.setImageResource(mCurentGird.get(j).getImage());
                    imageview.getLayoutParams().width = (int) height_rec;
                    imageview.getLayoutParams().height = (int) height_rec;
                    ImageView imageviewse = (ImageView) vItem
                            .findViewById(R.id.item_select_over);
                    imageviewse.setVisibility(View.GONE);
                    vItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (mViewOLdGrid == null) {
                                mViewOLdGrid = vItem;
                            } else {
                                if (mViewOLdGrid == vItem) {
                                    return;
                                }
                            }
                            mViewOLdGrid = vItem;
                            // A new layout rebuilds all cells, reloads the grid and background for
                            // it and closes the layout strip.
                            numberFrame = mCurentGird.get(k).getPos();
                            numberGrid = mCurentGird.get(k).getGird();
                            createClipingFrame(numberFrame);
                            loadFrameFromAssets();
                            hidellGrid();

                        }
                    });
                    handlerDoWork(new IHandler() {

                        @Override
                        public void doWork() {
                            layoutListGrid.addView(vItem);

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Thumbnails for the 20 gradients. Position k maps to the asset grad(k + 1).
     */
    int[] lstGra = {R.drawable.grad1, R.drawable.grad2, R.drawable.grad3,
            R.drawable.grad4, R.drawable.grad5, R.drawable.grad6,
            R.drawable.grad7, R.drawable.grad8, R.drawable.grad9,
            R.drawable.grad10, R.drawable.grad11, R.drawable.grad12,
            R.drawable.grad13, R.drawable.grad14, R.drawable.grad15,
            R.drawable.grad16, R.drawable.grad17, R.drawable.grad18,
            R.drawable.grad19, R.drawable.grad20,};

    /**
     * Thumbnails for the 25 effect overlays. Position k maps to the asset over(k + 1).
     */
    int[] lstEF = {R.drawable.over1, R.drawable.over2, R.drawable.over3,
            R.drawable.over4, R.drawable.over5, R.drawable.over6,
            R.drawable.over7, R.drawable.over8, R.drawable.over9,
            R.drawable.over10, R.drawable.over11, R.drawable.over12,
            R.drawable.over13, R.drawable.over14, R.drawable.over15,
            R.drawable.over16, R.drawable.over17, R.drawable.over18,
            R.drawable.over19, R.drawable.over20, R.drawable.over21,
            R.drawable.over22, R.drawable.over23, R.drawable.over24,
            R.drawable.over25};

    /**
     * Thumbnails for the 8 frames. Position k maps to the asset christmas_frame(k + 1).
     */
    int[] lstTips = {R.drawable.christmas_frame1,
            R.drawable.christmas_frame2, R.drawable.christmas_frame3,
            R.drawable.christmas_frame4, R.drawable.christmas_frame5,
            R.drawable.christmas_frame6, R.drawable.christmas_frame7,
            R.drawable.christmas_frame8};
    /**
     * Colour from the frame picker, opaque to start with.
     */
    private int colorTips = 0xFFC54657;
    /**
     * One-based number of the frame last loaded. The frame colour picker reloads it.
     */
    private int tipsOld = 1;

    /**
     * Fills the gradient list with circular thumbnails. Tapping one switches the grid to gradient
     * mode and loads gradient k + 1 for both the grid and the background, so the third circle
     * loads grad3.png.
     */
    public void addFrame(final int[] lst) {
        lllistEffect.removeAllViews();

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int j = 0; j < lst.length; j++) {
                    final int k = j;

                    final View vItem = View.inflate(EditCollageActivity.this,
                            R.layout.item_grad, null);
                    CircleImageView imageview = (CircleImageView) vItem
                            .findViewById(R.id.image);
                    // White 5 px ring around each thumbnail, which is half a band across (70 px on
                    // 720x1280).
                    imageview.setBorderWidth(5);
                    imageview.setBorderColor(android.graphics.Color.parseColor("#ffffff"));
                    imageview.setImageResource(lst[j]);


                    imageview.getLayoutParams().width = (int) height_rec / 2;
                    imageview.getLayoutParams().height = (int) height_rec / 2;
                    ImageView imageviewse = (ImageView) vItem
                            .findViewById(R.id.item_select_over);
                    imageviewse.setVisibility(View.GONE);
                    vItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (mViewOLdFrame == null) {
                                mViewOLdFrame = vItem;
                            } else {
                                if (mViewOLdFrame == vItem) {
                                    return;
                                }
                            }
                            checkIsColor = false;

                            idOver = k;
                            loadFrameFromAssets();

                            mViewOLdFrame = vItem;

                        }
                    });

                    handlerDoWork(new IHandler() {

                        @Override
                        public void doWork() {
                            lllistEffect.addView(vItem);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Bottom menu in index order: effects, grid, background, frames. addMenuBot switches on these
     * indices.
     */
    int[] idMenuBot = {R.drawable.ic_effect, R.drawable.ic_grid,
            R.drawable.ic_bg, R.drawable.ic_frame};
    /**
     * Tool strip in index order: pick photo, external filter app, horizontal flip, vertical flip.
     */
    int[] idMenuTool = {R.drawable.ic_photo_pick,
            R.drawable.ic_fliter, R.drawable.ic_flip_h,
            R.drawable.ic_flip_v};

    /**
     * Fills the bottom menu with four buttons, each a quarter of the width (180 px at 720). Button
     * 1 starts pressed with the layout strip open. Tapping the pressed button closes all panels
     * and clears the selection. Tapping another button closes the other panels, toggles its own
     * and moves the pressed state to it.
     */
    public void addMenuBot() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                int w = ConfigScreen.SCREENWIDTH / 4;
                for (int j = 0; j < idMenuBot.length; j++) {
                    final int k = j;
                    final View vItem = View.inflate(EditCollageActivity.this,
                            R.layout.item_menu_bot, null);
                    ImageView imag_n = (ImageView) vItem.findViewById(R.id.imag_n);
                    imag_n.setImageResource(idMenuBot[j]);
                    imag_n.getLayoutParams().width = w;
                    imag_n.getLayoutParams().height = (int) height_rec;


                    final ImageView imag_p = (ImageView) vItem.findViewById(R.id.imag_p);
                    imag_p.getLayoutParams().width = w;
                    imag_p.getLayoutParams().height = (int) height_rec;
                    // The grid button is the initial selection, so the layout strip opens as the
                    // menu is built.
                    if (k == 1) {
                        imag_p.setVisibility(View.VISIBLE);
                        imag_p.setImageResource(R.drawable.ic_grid_press);
                        mViewOLdMenuBot = vItem;
                        clickButtonGrid();
                    }
                    vItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mViewOLdMenuBot == null) {
                                mViewOLdMenuBot = vItem;
                            } else {
                                if (mViewOLdMenuBot == vItem) {

                                    hideLayoutColorPick();
                                    hideLlFrame();
                                    hideLlFunction();
                                    hidellGrid();
                                    hidellEffect();
                                    hidellTips();
                                    mViewOLdMenuBot = null;
                                    // Swaps the overlay back to the normal icon of the button
                                    // being deselected.
                                    switch (k) {
                                        case 0:
                                            imag_p.setImageResource(R.drawable.ic_effect);
                                            break;

                                        case 1:
                                            imag_p.setImageResource(R.drawable.ic_grid);
                                            break;

                                        case 2:
                                            imag_p.setImageResource(R.drawable.ic_bg);
                                            break;

                                        case 3:
                                            imag_p.setImageResource(R.drawable.ic_frame);
                                            break;

                                        default:
                                            break;
                                    }

                                    return;
                                }
                            }
                            // Background (case 2) does not hide the colour picker or gradient list
                            // directly; clickButtonFunction toggles the one matching
                            // checkBackground.
                            switch (k) {
                                case 0:
                                    imag_p.setImageResource(R.drawable.ic_effect_press);
                                    hidellTips();
                                    hideLayoutColorPick();
                                    hideLlFrame();
                                    hideLlFunction();
                                    hidellGrid();
                                    clickButtonEffect();
                                    break;

                                case 1:
                                    imag_p.setImageResource(R.drawable.ic_grid_press);
                                    hideLayoutColorPick();
                                    hidellTips();
                                    hideLlFunction();
                                    hideLlFrame();
                                    hidellEffect();
                                    clickButtonGrid();
                                    break;

                                case 2:
                                    imag_p.setImageResource(R.drawable.ic_bg_press);
                                    hidellTips();
                                    hidellGrid();
                                    hideLlFunction();
                                    hidellEffect();
                                    clickButtonFunction();
                                    break;

                                case 3:
                                    imag_p.setImageResource(R.drawable.ic_frame_press);
                                    hideLlFunction();
                                    hideLayoutColorPick();
                                    hideLlFrame();
                                    hidellEffect();
                                    hidellGrid();
                                    clickButtonTips();
                                    break;
                                default:
                                    break;
                            }
                            // Opening a panel removes the cell selection border. The pressed
                            // overlay then moves from the old button to this one.
                            mRectangleH.detachSelf();
                            ((ImageView) mViewOLdMenuBot
                                    .findViewById(R.id.imag_p)).setVisibility(View.GONE);
                            mViewOLdMenuBot = vItem;

                            ((ImageView) mViewOLdMenuBot
                                    .findViewById(R.id.imag_p)).setVisibility(View.VISIBLE);


                        }
                    });


                    handlerDoWork(new IHandler() {

                        @Override
                        public void doWork() {
                            llMainMenu.addView(vItem);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Closes every bottom panel. Each hide posts work only if its panel is visible.
     */
    public void hideAll() {
        hidellTips();
        hideLayoutColorPick();
        hideLlFrame();
        hideLlFunction();
        hidellGrid();
        hidellEffect();
    }

    /**
     * Fills the tool strip with four buttons. Their pressed overlays get images but stay hidden.
     */
    public void addMenuTool() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                int w = ConfigScreen.SCREENWIDTH / 4;
                for (int j = 0; j < idMenuTool.length; j++) {
                    final int k = j;
                    final View vItem = View.inflate(EditCollageActivity.this,
                            R.layout.item_menu_bot, null);
                    ImageView imag_n = (ImageView) vItem.findViewById(R.id.imag_n);
                    imag_n.setImageResource(idMenuTool[j]);
                    imag_n.getLayoutParams().width = w;
                    imag_n.getLayoutParams().height = (int) height_rec;


                    ImageView imag_p = (ImageView) vItem.findViewById(R.id.imag_p);
                    imag_p.getLayoutParams().width = w;
                    imag_p.getLayoutParams().height = (int) height_rec;

                    imag_p.setVisibility(View.GONE);

                    switch (k) {
                        case 0:
                            imag_p.setImageResource(R.drawable.btn_pick_photo);
                            break;
                        case 1:
                            imag_p.setImageResource(R.drawable.btn_fillter);
                            break;
                        case 2:
                            imag_p.setImageResource(R.drawable.btn_flip_h);
                            break;
                        case 3:
                            imag_p.setImageResource(R.drawable.btn_flip_v);
                            break;

                        default:
                            break;

                    }
                    vItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (k) {
                                case 0:
                                    pickFile();
                                    break;

                                case 1:
                                    // Opens the external editor app if it is installed; otherwise
                                    // offers a dialog whose OK opens that app's details page.
                                    if (appInstalledOrNot("com.draveto.quick.photoeditor")) {
                                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.draveto.quick.photoeditor");
                                        EditCollageActivity.this.startActivity(launchIntent);
                                    } else {
                                        new MaterialDialog.Builder(EditCollageActivity.this)
                                                .title(R.string.prompt)
                                                .content(R.string.install)
                                                .positiveText(R.string.ok)
                                                .negativeText(R.string.cancel)
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                        UtilLib.showDetailApp(EditCollageActivity.this, "com.draveto.quick.photoeditor");
                                                    }
                                                })
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();

                                    }
                                    break;
                                case 2:
                                    // Passed to the editor module as a horizontal flip; case 3
                                    // passes a vertical one.
                                    mOnClickBtnToolsSprite.OnFlipClick(true, false);
                                    break;
                                case 3:
                                    mOnClickBtnToolsSprite.OnFlipClick(false, true);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                    handlerDoWork(new IHandler() {

                        @Override
                        public void doWork() {
                            llMainTool.addView(vItem);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * File name, relative to Config.PATH_MAIN, used by every save and share started from this
     * screen.
     */
    public String filePathMain;

    /**
     * Builds an absolute path under Config.PATH_MAIN with a time-stamped file name.
     */
    private String getNewFilePath() {
        File file = new File(Config.PATH_MAIN, Config.SAVE_NAME
                + System.currentTimeMillis() + ".png");

        if (file != null) {
            return file.getAbsolutePath();
        }
        new AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title).setMessage("Failed to create a new File").show();

        return null;
    }

    /**
     * Shows or hides the tool strip. When the strip is GONE, a show is posted; hidellnTool reads
     * visibility before that post runs, so it does nothing. The result is true when showing.
     */
    public boolean clickButtonTool() {
        if (llMainTool.getVisibility() == View.GONE) {
            setVisiablellnTool(View.VISIBLE);
            hidellnTool();
            return true;
        } else {
            setVisiablellnTool(View.GONE);
            return false;
        }
    }

    public void hidellnTool() {
        if (llMainTool.getVisibility() == View.VISIBLE) {
            setVisiablellnTool(View.GONE);
        }
    }

    /**
     * Shows or hides the tool strip and its close button together. The slide animation plays only
     * if checkTool is false when the posted work runs.
     */
    public void setVisiablellnTool(final int visiable) {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                llMainTool.setVisibility(visiable);
                btnCLoseTool.setVisibility(visiable);
                if (!checkTool) {
                    if (visiable == View.VISIBLE) {
                        Animation aniSlideIn = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.slide_in_from_bot);
                        llMainTool.startAnimation(aniSlideIn);
                    } else if (visiable == View.GONE) {
                        Animation aniSlideOut = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.slide_out_to_top);
                        llMainTool.startAnimation(aniSlideOut);
                    }
                }

            }
        });


    }


    /**
     * Same toggle as clickButtonTool, applied to the effect list.
     */
    public boolean clickButtonEffect() {
        if (layoutEffect.getVisibility() == View.GONE) {
            setVisiablellEffect(View.VISIBLE);
            hidellEffect();
            return true;
        } else {
            setVisiablellEffect(View.GONE);
            return false;

        }
    }

    public void hidellEffect() {
        if (layoutEffect.getVisibility() == View.VISIBLE) {
            setVisiablellEffect(View.GONE);
        }
    }

    /**
     * The effect list and its alpha slider change together and share one fade animation.
     */
    public void setVisiablellEffect(final int visiable) {

        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                layoutEffect.setVisibility(visiable);
                layoutAlphaEffect.setVisibility(visiable);
                if (visiable == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_in);
                    layoutEffect.startAnimation(anim);
                    layoutAlphaEffect.startAnimation(anim);
                } else if (visiable == View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_out);
                    layoutEffect.startAnimation(anim);
                    layoutAlphaEffect.startAnimation(anim);
                }
            }
        });
    }

    /**
     * Same toggle, applied to the layout strip.
     */
    public boolean clickButtonGrid() {
        if (layoutGrid.getVisibility() == View.GONE) {
            setVisiablellGrid(View.VISIBLE);
            hidellGrid();
            return true;
        } else {
            setVisiablellGrid(View.GONE);
            return false;
        }
    }

    public void hidellGrid() {
        if (layoutGrid.getVisibility() == View.VISIBLE) {
            setVisiablellGrid(View.GONE);
        }
    }

    /**
     * The layout strip and the grid alpha slider show and hide together. createClipingFrame shows
     * them after every rebuild.
     */
    public void setVisiablellGrid(final int visiable) {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                layoutGrid.setVisibility(visiable);
                llAlphaGrid.setVisibility(visiable);
                if (visiable == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_in);
                    layoutGrid.startAnimation(anim);
                    llAlphaGrid.startAnimation(anim);
                } else if (visiable == View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_out);
                    layoutGrid.startAnimation(anim);
                    llAlphaGrid.startAnimation(anim);
                }
            }
        });
    }


    /**
     * Fills the frame strip. The none item unloads the frame texture, removes its sprite and hides
     * the frame node. Each frame item shows the node and loads frame k + 1.
     */
    public void addTips() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                final View vItemNone = View.inflate(EditCollageActivity.this,
                        R.layout.item_over, null);
                ImageView imageviewNone = (ImageView) vItemNone
                        .findViewById(R.id.image);
                imageviewNone.setImageResource(R.drawable.no_image_grid);
                imageviewNone.getLayoutParams().width = (int) height_rec;
                imageviewNone.getLayoutParams().height = (int) height_rec;
                ImageView imageviewseNone = (ImageView) vItemNone
                        .findViewById(R.id.item_select_over);
                imageviewseNone.setVisibility(View.GONE);
                vItemNone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The unload and removal run before the same-item check, so they happen on
                        // every tap of none.
                        if (mBitmapTextureAtlasnTips != null) {
                            mBitmapTextureAtlasnTips.unload();
                        }

                        if (mSpriteTips != null) {
                            removeEntity(mSpriteTips);
                        }

                        if (mViewOLdTips == null) {
                            mViewOLdTips = vItemNone;
                        } else {
                            if (mViewOLdTips == vItemNone) {
                                return;
                            }
                        }
                        mViewOLdTips = vItemNone;
                        mRectangleClip.setVisible(false);
                    }
                });
                handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        llListTips.addView(vItemNone);

                    }
                });

                for (int j = 0; j < lstTips.length; j++) {
                    final int k = j;
                    final View vItem = View.inflate(EditCollageActivity.this,
                            R.layout.item_over, null);
                    ImageView imageview = (ImageView) vItem
                            .findViewById(R.id.image);
                    imageview.setImageResource(lstTips[j]);
                    imageview.getLayoutParams().width = (int) height_rec;
                    imageview.getLayoutParams().height = (int) height_rec;
                    ImageView imageviewse = (ImageView) vItem
                            .findViewById(R.id.item_select_over);
                    imageviewse.setVisibility(View.GONE);
                    vItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (mViewOLdTips == null) {
                                mViewOLdGrid = vItem;
                            } else {
                                if (mViewOLdTips == vItem) {
                                    return;
                                }
                            }
                            mViewOLdTips = vItem;
                            // The frame node must be visible for capture to hang the screen
                            // capture on it.
                            mRectangleClip.setVisible(true);
                            tipsOld = k + 1;
                            loadTips(tipsOld);

                        }
                    });
                    handlerDoWork(new IHandler() {

                        @Override
                        public void doWork() {
                            llListTips.addView(vItem);

                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Replaces the frame overlay with the asset christmas_frame(pos). The old texture is unloaded,
     * a new atlas of the image's size is built and loaded, and the new sprite is added only after
     * any old sprite is removed.
     */
    public void loadTips(int pos) {

        String pfilename = Config.TIPS + "christmas_frame" + pos + ".png";

        Drawable mDr = UtilLib.getDrawableFromAssets(this, pfilename);
        Bitmap pBitmapTMP = ((BitmapDrawable) mDr).getBitmap();
        if (mBitmapTextureAtlasnTips != null) {
            mBitmapTextureAtlasnTips.unload();
        }
        mBitmapTextureAtlasnTips = new BitmapTextureAtlas(
                getTextureManager(), pBitmapTMP.getWidth(),
                pBitmapTMP.getHeight(), BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);
        final TextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromSource(mBitmapTextureAtlasnTips, getAtlasBitmap(
                        pBitmapTMP.getWidth(), pBitmapTMP.getHeight(),
                        pBitmapTMP), 0, 0);
        mBitmapTextureAtlasnTips.load();
        // removeEntity's callback delays the add until the old sprite's removal completes.
        if (mSpriteTips != null) {
            removeEntity(mSpriteTips, new IClose() {

                @Override
                public void onClose() {
                    addSpriteTips(mITextureRegion);

                }
            });
        } else {
            addSpriteTips(mITextureRegion);
        }


    }

    /**
     * Stretches the frame image to a W x W square at the frame node's origin, covering the editor
     * square.
     */
    public void addSpriteTips(TextureRegion mITextureRegion) {
        float size = ConfigScreen.SCREENWIDTH;
        mSpriteTips = new Sprite(0, 0, size, size,
                mITextureRegion, mVertexBufferObjectManager);

        mRectangleClip.attachChild(mSpriteTips);
    }

    /**
     * Current frame texture and sprite. loadTips replaces both, and the none item clears them from
     * the scene.
     */
    private BitmapTextureAtlas mBitmapTextureAtlasnTips;
    private Sprite mSpriteTips;

    /**
     * Effect thumbnail last tapped, used to ignore repeat taps.
     */
    private View mViewOLdEfect;

    /**
     * Current effect texture and sprite; the sprite is attached to mOverRec.
     */
    private BitmapTextureAtlas mBitmapTextureAtlasnEffect;
    private Sprite mSpriteEffect;

    /**
     * Fills the effect strip in the same way as addTips. None unloads and removes the effect
     * sprite, and item k loads over(k + 1).
     */
    public void addEffect() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                final View vItemNone = View.inflate(EditCollageActivity.this,
                        R.layout.item_over, null);
                ImageView imageviewNone = (ImageView) vItemNone
                        .findViewById(R.id.image);
                imageviewNone.setImageResource(R.drawable.no_image_grid);
                imageviewNone.getLayoutParams().width = (int) height_rec;
                imageviewNone.getLayoutParams().height = (int) height_rec;
                ImageView imageviewseNone = (ImageView) vItemNone
                        .findViewById(R.id.item_select_over);
                imageviewseNone.setVisibility(View.GONE);
                vItemNone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (mBitmapTextureAtlasnEffect != null) {
                            mBitmapTextureAtlasnEffect.unload();
                        }

                        if (mSpriteEffect != null) {
                            removeEntity(mSpriteEffect);
                        }

                        if (mViewOLdEfect == null) {
                            mViewOLdEfect = vItemNone;
                        } else {
                            if (mViewOLdEfect == vItemNone) {
                                return;
                            }
                        }
                        mViewOLdEfect = vItemNone;
                    }
                });
                handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        layoutListEffect.addView(vItemNone);

                    }
                });

                for (int j = 0; j < lstEF.length; j++) {
                    final int k = j;
                    final View vItem = View.inflate(EditCollageActivity.this,
                            R.layout.item_over, null);
                    ImageView imageview = (ImageView) vItem
                            .findViewById(R.id.image);
                    imageview.setImageResource(lstEF[j]);
                    imageview.getLayoutParams().width = (int) height_rec;
                    imageview.getLayoutParams().height = (int) height_rec;
                    ImageView imageviewse = (ImageView) vItem
                            .findViewById(R.id.item_select_over);
                    imageviewse.setVisibility(View.GONE);
                    vItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (mViewOLdEfect == null) {
                                mViewOLdGrid = vItem;
                            } else {
                                if (mViewOLdEfect == vItem) {
                                    return;
                                }
                            }
                            mViewOLdEfect = vItem;
                            loadEffect(k + 1);

                        }
                    });
                    handlerDoWork(new IHandler() {

                        @Override
                        public void doWork() {
                            layoutListEffect.addView(vItem);

                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Same replace sequence as loadTips, using the asset over(pos) and mOverRec as the parent.
     */
    public void loadEffect(int pos) {

        String pfilename = Config.EFFECT + "over" + pos + ".png";

        Drawable mDr = UtilLib.getDrawableFromAssets(this, pfilename);
        Bitmap pBitmapTMP = ((BitmapDrawable) mDr).getBitmap();
        if (mBitmapTextureAtlasnEffect != null) {
            mBitmapTextureAtlasnEffect.unload();
        }
        mBitmapTextureAtlasnEffect = new BitmapTextureAtlas(
                getTextureManager(), pBitmapTMP.getWidth(),
                pBitmapTMP.getHeight(), BitmapTextureFormat.RGBA_8888,
                TextureOptions.BILINEAR);
        final TextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromSource(mBitmapTextureAtlasnEffect, getAtlasBitmap(
                        pBitmapTMP.getWidth(), pBitmapTMP.getHeight(),
                        pBitmapTMP), 0, 0);
        mBitmapTextureAtlasnEffect.load();
        if (mSpriteEffect != null) {
            removeEntity(mSpriteEffect, new IClose() {

                @Override
                public void onClose() {
                    addSpriteEffect(mITextureRegion);

                }
            });
        } else {
            addSpriteEffect(mITextureRegion);
        }


    }

    /**
     * Sizes the effect from the capture rectangle. With the default 720x720 rectangle the width is
     * 720 and the height follows the texture ratio, so a 500x1000 texture gives 720x1440. Alpha
     * comes from the effect slider, where 40 gives 0.4.
     */
    public void addSpriteEffect(ITextureRegion mITextureRegion) {
        float mSpriteNewWidth, mSpriteNewHeight;
        if (pWidthCapture > pHeightCapture) {
            mSpriteNewHeight = pWidthCapture;
            mSpriteNewWidth = (mSpriteNewHeight * mITextureRegion.getWidth())
                    / mITextureRegion.getHeight();
        } else {
            mSpriteNewWidth = pHeightCapture;
            mSpriteNewHeight = (mSpriteNewWidth * mITextureRegion.getHeight())
                    / mITextureRegion.getWidth();
        }
        mSpriteEffect = new Sprite(0, 0, mSpriteNewWidth, mSpriteNewHeight,
                mITextureRegion, mVertexBufferObjectManager);

        mSpriteEffect.setAlpha(seekBarAlphaEffect.getValue() * 1.0f / 100);
        mOverRec.attachChild(mSpriteEffect);
    }

    /**
     * Toggles the background panel. Opening posts a show of the sub-panel matching checkBackground
     * (colours when true, gradients when false) and then shows the tab bar. Closing hides that
     * sub-panel and the bar.
     */
    public boolean clickButtonFunction() {
        if (llChooseColor.getVisibility() == View.GONE) {
            handlerDoWork(new IHandler() {

                @Override
                public void doWork() {

                    if (checkBackground) {
                        clickButtonPickColor();
                    } else {
                        clickButtonFrame();
                    }
                }
            });
            setVisiablellFunction(View.VISIBLE);
            hideLlFunction();
            return true;
        } else {
            if (checkBackground) {
                hideLayoutColorPick();
            } else {
                hideLlFrame();
            }
            setVisiablellFunction(View.GONE);
            return false;
        }
    }

    public void hideLlFunction() {
        if (llChooseColor.getVisibility() == View.VISIBLE) {
            setVisiablellFunction(View.GONE);
        }
    }

    /**
     * Fades the colour and gradient tab bar in or out.
     */
    public void setVisiablellFunction(final int visiable) {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                llChooseColor.setVisibility(visiable);
                if (visiable == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_in);
                    llChooseColor.startAnimation(anim);
                } else if (visiable == View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_out);
                    llChooseColor.startAnimation(anim);
                }
            }
        });
    }


    /**
     * Same toggle, applied to the frame strip.
     */
    public boolean clickButtonTips() {
        if (llTips.getVisibility() == View.GONE) {
            setVisiablellTips(View.VISIBLE);
            hidellTips();
            return true;
        } else {
            setVisiablellTips(View.GONE);
            return false;
        }
    }

    public void hidellTips() {
        if (llTips.getVisibility() == View.VISIBLE) {
            setVisiablellTips(View.GONE);
        }
    }

    /**
     * The frame strip and its colour picker change together, but only the strip is animated.
     */
    public void setVisiablellTips(final int visiable) {

        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                llTips.setVisibility(visiable);
                llPickColorTips.setVisibility(visiable);
                if (visiable == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_in);
                    llTips.startAnimation(anim);
                } else if (visiable == View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_out);
                    llTips.startAnimation(anim);
                }
            }
        });
    }

    /**
     * Same toggle, applied to the gradient list.
     */
    public boolean clickButtonFrame() {
        if (llFrame.getVisibility() == View.GONE) {
            setVisiablellFrame(View.VISIBLE);
            hideLlFrame();
            return true;
        } else {
            setVisiablellFrame(View.GONE);
            return false;
        }
    }

    public void hideLlFrame() {
        if (llFrame.getVisibility() == View.VISIBLE) {
            setVisiablellFrame(View.GONE);
        }
    }

    public void setVisiablellFrame(final int visiable) {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                llFrame.setVisibility(visiable);
                if (visiable == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_in);
                    llFrame.startAnimation(anim);
                } else if (visiable == View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_out);
                    llFrame.startAnimation(anim);
                }

            }
        });


    }

    /**
     * Same toggle, applied to the colour picker panel.
     */
    public boolean clickButtonPickColor() {
        if (layoutColorPicker.getVisibility() == View.GONE) {
            setVisiableLayoutColorPick(View.VISIBLE);
            hideLayoutColorPick();
            return true;
        } else {
            setVisiableLayoutColorPick(View.GONE);
            return false;
        }
    }

    public void hideLayoutColorPick() {
        if (layoutColorPicker.getVisibility() == View.VISIBLE) {

            setVisiableLayoutColorPick(View.GONE);

        }
    }

    public void setVisiableLayoutColorPick(final int visiable) {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                layoutColorPicker.setVisibility(visiable);
                if (visiable == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_in);
                    layoutColorPicker.startAnimation(anim);
                } else if (visiable == View.GONE) {
                    Animation anim = AnimationUtils.loadAnimation(EditCollageActivity.this, R.anim.abc_fade_out);
                    layoutColorPicker.startAnimation(anim);
                }

            }
        });
    }


    /**
     * Back asks whether to save. OK saves through capture, which opens the share screen but does
     * not finish this one; No finishes; Cancel only closes the dialog. The default back handling
     * is never called.
     */
    @Override
    public void onBackPressed() {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                new MaterialDialog.Builder(EditCollageActivity.this)
                        .title(R.string.prompt)
                        .content(R.string.save)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.no)
                        .neutralText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                capture(filePathMain, "SAVE", null, null);
                                dialog.dismiss();
                            }
                        })
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Rotates 90 degrees counterclockwise with filtering, so an 800x600 bitmap comes back as
     * 600x800.
     */
    public Bitmap rotate(Bitmap b) {
        int w = b.getWidth();
        int h = b.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(-90);
        return Bitmap.createBitmap(b, 0, 0, w, h, mtx, true);
    }

    /**
     * Crops the editor's selected item. A saved crop of a "TYPE_CLIPING" item refills
     * mClipingRectangleSelect. Any other item is removed from the layer list, and the crop is
     * added back as a new layer with a new id and an empty type.
     */
    public void showDialogCropItem() {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                if (mRectangleEditor.getmSpriteSelectEditor() != null) {
                    Bitmap pBitmapTMP = mRectangleEditor.getmSpriteSelectEditor().getmBitmap();
                    final String id = mRectangleEditor.getmSpriteSelectEditor().getId();
                    final String type = mRectangleEditor.getmSpriteSelectEditor().getType();
                    new CropDialog(EditCollageActivity.this, pBitmapTMP, false,
                            new ItfSaveCrop() {

                                @Override
                                public void onSave(Bitmap croppedBitmap,
                                                   String name) {
                                    if (type.equals("TYPE_CLIPING")) {
                                        createItemClip(croppedBitmap);
                                    } else {
                                        listLayer.deleteItem(id);
                                        createSprite(croppedBitmap, "");
                                    }

                                }
                            }).show();
                }

            }
        });
    }

    /**
     * Opens ShareImageActivity with the saved path under Config.MAIN_FILE. This screen stays open.
     */
    public void startShareActivity(final String pathImageSave) {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                Intent resultIntent = new Intent(EditCollageActivity.this, ShareImageActivity.class);
                resultIntent.putExtra(Config.MAIN_FILE, pathImageSave);
                startActivity(resultIntent);
            }
        });
    }

    /**
     * Sorting runs on the update thread, so the scene's child order does not change while it is
     * being drawn.
     */
    public void sortChildren() {
        mEngine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                mainScene.sortChildren();
            }
        });
    }

    /**
     * Recolours the grid sprite directly, starting from its current packed ARGB colour. The colour
     * set here is not stored in intColor or pAlpha, so the next loadFrameFromAssets replaces it.
     */
    public void createDialogChangeColorGridFrame() {
        if (mRectangleFrame.mSprite != null) {

            handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    int mPackedInt = mRectangleFrame.mSprite.getColor()
                            .getARGBPackedInt();
                    ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(
                            EditCollageActivity.this, mPackedInt);
                    mColorPickerDialog.setAlphaSliderVisible(true);
                    mColorPickerDialog
                            .setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {

                                @Override
                                public void onColorChanged(int color) {
                                    mRectangleFrame.mSprite.setColor(
                                            (float) android.graphics.Color.red(color) / 255,
                                            (float) android.graphics.Color.green(color) / 255,
                                            (float) android.graphics.Color.blue(color) / 255,
                                            (float) android.graphics.Color.alpha(color) / 255);

                                }
                            });
                    mColorPickerDialog.show();

                }
            });


        }
    }

    /**
     * Saves the editor square as a PNG at Config.PATH_MAIN + path, then shares it ("SHARE") or
     * opens the share screen ("SAVE"). mSuccess and mFail are optional callbacks.
     */
    public void capture(final String path, final String action,
                        final IClose mSuccess, final IClose mFail) {
        showLoading();


        // The selection border is removed first so it does not appear in the image.
        mRectangleH.detachSelf();

        // ScreenCapture captures when it is drawn, and a hidden node's children are not drawn. It
        // is therefore hung on the frame node while that node is visible, and on the grid node
        // otherwise.
        if (mRectangleClip.isVisible()) {
            mRectangleClip.attachChild(mScreenCapture);
        } else {
            mRectangleFrame.attachChild(mScreenCapture);
        }
        // Parent directories are created, and an empty file is made if none exists. An IOException
        // only dismisses the dialog; the capture still runs.
        String mFilePath = Config.PATH_MAIN + path;

        File pFile = new File(mFilePath);
        pFile.getParentFile().mkdirs();
        if (!pFile.exists()) {
            try {

                pFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                dismissLoading();
            }
        }
        // Both callbacks detach the capture entity so the next save can attach it again.
        mScreenCapture.capture(pXstartCapture, pYstartCapture, pWidthCapture,
                pHeightCapture, mFilePath,
                new ScreenCapture.IScreenCaptureCallback() {

                    @Override
                    public void onScreenCaptureFailed(String pFilePath,
                                                      Exception pException) {
                        if (mFail != null) {
                            mFail.onClose();
                        }
                        mScreenCapture.detachSelf();
                        dismissLoading();
                    }

                    @Override
                    public void onScreenCaptured(String pFilePath) {
                        if (mSuccess != null) {
                            mSuccess.onClose();
                        }
                        mScreenCapture.detachSelf();
                        updateMedia(pFilePath);
                        // SHARE passes the file, and Config.linkShare plus this package name, to
                        // UtilsApp.sentToInstaShare. SAVE opens the share screen.
                        if (action.equals("SHARE")) {
                            UtilsApp.sentToInstaShare(EditCollageActivity.this,
                                    pFilePath, Config.linkShare + getPackageName().toString());
                        } else if (action.equals("SAVE")) {
                            startShareActivity(pFilePath);
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Posted to the main thread. If a dialog reference is already held, this call dismisses and
     * clears it and shows nothing. Otherwise it shows a non-cancelable "Loading..." dialog.
     */
    public void showLoading() {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                } else {
                    mProgressDialog = new ProgressDialog(EditCollageActivity.this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setMessage("Loading...");
                    mProgressDialog.show();
                }
            }
        });

    }

    /**
     * Dismisses and clears the dialog if one is held; with none held it does nothing.
     */
    public void dismissLoading() {
        handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });

    }


    /**
     * Checks connectivity once after 3 seconds. The ticks are ignored, and a toast appears only
     * when offline.
     */
    public void iCheckInenet() {
        new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                if (!isNetworkStatusAvialable(getApplicationContext())) {
                    Toast.makeText(
                            getApplicationContext(),
                            R.string.action_internet,
                            Toast.LENGTH_SHORT).show();
                }

            }
        }.start();
    }

    /**
     * True only when an active network exists and is connected. A missing ConnectivityManager or
     * no active network gives false.
     */
    public static boolean isNetworkStatusAvialable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                if (netInfos.isConnected())
                    return true;
        }
        return false;
    }

    public EditorModul getmRectangleEditor() {
        return mRectangleEditor;
    }

    /**
     * Handles the top bar buttons, the background tabs and the tool close button.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnSave:
                capture(filePathMain, "SAVE", null, null);
                break;

            case R.id.btnBackMain:
                onBackPressed();
                break;

            case R.id.btnShare:

                capture(filePathMain, "SHARE", null, null);
                break;

            // Colour tab. It opens the colour picker, closes the gradient list, disables itself to
            // mark it as selected and sets checkBackground so the next background open shows
            // colours.
            case R.id.btnSelectColor:
                setVisiableLayoutColorPick(View.VISIBLE);
                hideLlFrame();
                btnSelectColor.setEnabled(false);
                btnSelectPattern.setEnabled(true);
                btnSelectColor.setBackgroundColor(getResources().getColor(
                        R.color.app_backfround));
                btnSelectPattern.setBackgroundColor(getResources().getColor(
                        R.color.app_bg));
                btnSelectPattern.setEnabled(true);
                checkBackground = true;
                break;

            // Gradient tab, doing the reverse of the colour tab and clearing checkBackground.
            case R.id.btnSelectPattern:
                setVisiablellFrame(View.VISIBLE);
                hideLayoutColorPick();
                btnSelectColor.setEnabled(true);
                btnSelectPattern.setEnabled(false);
                btnSelectColor.setBackgroundColor(getResources().getColor(
                        R.color.app_bg));
                btnSelectPattern.setBackgroundColor(getResources().getColor(
                        R.color.app_backfround));
                checkBackground = false;
                break;

            case R.id.btnCLoseTool:
                // The hide is posted, so checkTool is already false when it runs and the slide-out
                // animation plays.
                hidellnTool();
                checkTool = false;

                break;
        }

    }

    /**
     * Effect slider listener. It maps 0..100 to alpha 0..1 on the current effect sprite. With no
     * effect loaded, only the slider keeps the value, and addSpriteEffect applies it at the next
     * load.
     */
    public Slider.OnValueChangedListener mChangedEffect() {
        return new Slider.OnValueChangedListener() {

            @Override
            public void onValueChanged(int value) {
                if (mSpriteEffect != null) {
                    mSpriteEffect.setAlpha(value * 1.0f / 100);
                }

            }
        };
    }

    /**
     * Sets the path index that getBimapFromUri replaces on the next camera or gallery result.
     */
    public void setPosClip(int posClip) {
        this.posClip = posClip;
    }

    /**
     * Set to true to make setVisiablellnTool skip its slide animation until the close-tool button
     * clears it.
     */
    public void setCheckTool(boolean checkTool) {
        this.checkTool = checkTool;
    }


}
