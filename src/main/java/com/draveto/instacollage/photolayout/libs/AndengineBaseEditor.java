/*
 * Subclasses supply createResources and createScene. The engine calls onCreateResources and then
 * onCreateScene, which makes a fresh mainScene before createScene runs, so subclasses attach to
 * it. handlerDoWork queues IHandler work on the main-thread handler. doBackGround hops to that
 * thread and starts an AsyncTaskLoader, whose callbacks pass on the cancelled flag and report
 * completion. Entity removal is queued on the engine's update thread. An interstitial is shown
 * once it loads, a banner is placed in a container found by id, and that banner is destroyed in
 * onDestroy.
 */
package com.draveto.instacollage.photolayout.libs;

import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.draveto.instacollage.photolayout.libs.asyntask.AsyncCallBack;
import com.draveto.instacollage.photolayout.libs.asyntask.AsyncTaskLoader;
import com.draveto.instacollage.photolayout.libs.asyntask.IDoBackGround;
import com.draveto.instacollage.photolayout.libs.asyntask.IHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dev.huy.android.baselib.myconfig.ConfigScreen;
import dev.huy.android.baselib.myinterface.IClose;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Base for the AndEngine screens: builds mainScene on the engine's callbacks and keeps the
 * handler, background-work and ad helpers of AndroidAppCompatActivity.
 */
public abstract class AndengineBaseEditor extends BaseGameActivity {

    /**
     * Replaced with a new Scene each time onCreateScene runs.
     */
    public Scene mainScene;
    public HUD mHud;
    public Camera mCamera;
    public EngineOptions mEngineOptions;
    public boolean isMultiTouch = false;
    /**
     * Set in onCreate only after super.onCreate, so it is null until then.
     */
    public VertexBufferObjectManager mVertexBufferObjectManager;

    /**
     * The most recent task. The cancelled flag passed in workToDo is read through this field.
     */
    AsyncTaskLoader asyncTaskLoader;
    private InterstitialAd interstitial;
    AdView adView;
    boolean isAdmob = true;

    /**
     * Built with no looper, so it uses the looper of the thread that creates the activity, which
     * is the main thread. Each message's obj is an IHandler run there.
     */
    final Handler mIHandlerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((IHandler) msg.obj).doWork();
        }
    };

    public abstract void createResources();

    public abstract void createScene();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // onCreateEngineOptions, run by super.onCreate, reads the screen size.
        ConfigScreen.ini(this);
        super.onCreate(pSavedInstanceState);
        mVertexBufferObjectManager = getVertexBufferObjectManager();
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // The engine is told resources are done as soon as createResources returns, so any loading
        // it starts without waiting is not waited for.
        createResources();
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        mainScene = new Scene();
        // createScene runs after mainScene exists, so it can attach to it; the scene is handed to
        // the engine only afterwards.
        createScene();
        pOnCreateSceneCallback.onCreateSceneFinished(mainScene);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // Nothing is added here; all scene setup belongs in createScene.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    public void setMultiTouch(boolean isMultiTouch) {
        this.isMultiTouch = isMultiTouch;
    }

    public void removeEntity(final Entity entity) {
        // The detach is queued on the update thread so the scene graph is not changed while the
        // engine walks it, and this method returns before the detach happens.
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                entity.detachSelf();
            }
        });
    }

    /**
     * onClose runs on the update thread right after the entity is detached.
     */
    public void removeEntity(final Entity entity, final IClose iClose) {
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                entity.detachSelf();
                iClose.onClose();
            }
        });
    }

    public void handlerDoWork(IHandler iHandler) {
        // The message carries the IHandler as obj, so the work always runs later on the handler's
        // thread, even when this is called from that thread.
        Message message = mIHandlerHandler.obtainMessage(0, iHandler);
        mIHandlerHandler.sendMessage(message);
    }

    /**
     * The task is created and started on the handler's thread, not on the caller's.
     */
    public void doBackGround(final IDoBackGround doBackGround) {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                asyncTaskLoader = new AsyncTaskLoader();
                asyncTaskLoader.execute(new AsyncCallBack(doBackGround) {
                    @Override
                    public void workToDo() {
                        super.workToDo();
                        // onDoBackGround receives the cancelled state of the task held in
                        // asyncTaskLoader when workToDo runs.
                        doBackGround.onDoBackGround(asyncTaskLoader.isCancelled());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        doBackGround.onComplelted();
                    }
                });
            }
        });
    }

    private void displayInterstitial() {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Showing happens only once the ad has loaded; otherwise the call is dropped.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * Shows the interstitial as soon as it loads.
     */
    public void showAdmobFullScreenWhenIsLoad(String adUnitId) {
        // Each call builds a new interstitial and replaces the one in the field.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Both loading and leaving the app try to show the ad, and the isLoaded check in
                // displayInterstitial decides.
                displayInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    public void setAdmobBaner(boolean isAdmob) {
        this.isAdmob = isAdmob;
    }

    /**
     * The container is looked up inside the given view; nothing is added when ads are off.
     */
    public void addAdmobBaner(int idLinLayBanner, View rootView, AdListener adListener, String adUnitId, AdSize adSize) {
        // isAdmob starts true, so setAdmobBaner(false) must be called before this to skip the
        // banner. A missing container also skips it.
        if (isAdmob) {
            ViewGroup admob = (ViewGroup) rootView.findViewById(idLinLayBanner);
            if (admob != null) {
                adView = new AdView(this);
                adView.setAdSize(adSize);
                adView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(adListener);
                // The adView field keeps only the last banner added, which is the one onDestroy
                // destroys.
                admob.addView(adView);
            }
        }
    }

    /**
     * Scans a saved file into the media store.
     */
    public void updateMedia(String path) {
        // Null mime types let the scanner work out the type from the file, and no completion
        // callback is given.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    /**
     * True when the package manager knows the package, and false when it throws
     * NameNotFoundException.
     */
    public boolean appInstalledOrNot(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
