/*
 * Base activity that subclasses extend to get a blocking loading dialog, background work, and
 * AdMob, Facebook and house ad placement. Work that touches views is wrapped in an IHandler and
 * queued through handlerDoWork, so it runs later on mIHandlerHandler's thread rather than inline.
 * The methods share the dialog, the latest async task, the interstitial, the last AdMob banner,
 * the Facebook banner and the isAdmob switch. The interstitial must be created by
 * iniInterstitialAd or showAdmobFullScreenWhenIsLoad before displayInterstitial runs. isAdmob must
 * be set before addAdmobBaner is called. onDestroy releases the stored banners.
 */
package com.draveto.instacollage.photolayout.libs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dev.huy.android.libs.AdBanner;
import dev.huy.android.libs.AdListGoodMyApp;
import com.draveto.instacollage.photolayout.libs.asyntask.AsyncCallBack;
import com.draveto.instacollage.photolayout.libs.asyntask.AsyncTaskLoader;
import com.draveto.instacollage.photolayout.libs.asyntask.IDoBackGround;
import com.draveto.instacollage.photolayout.libs.asyntask.IHandler;
import dev.huy.android.libs.SharePref;

public class AndroidAppCompatActivity extends AppCompatActivity {

    /**
     * Holds at most one live dialog, because showLoading dismisses the previous one before
     * replacing this reference.
     */
    ProgressDialog mProgressDialog;
    /**
     * The most recently started task; the workToDo callback in doBackGround reads isCancelled from
     * this field when it runs.
     */
    AsyncTaskLoader asyncTaskLoader;

    // Runs each posted IHandler on the thread that owns this handler
    final Handler mIHandlerHandler = new Handler(){
        // The cast expects msg.obj to be an IHandler, which holds for messages sent through
        // handlerDoWork with what set to 0.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ((IHandler)msg.obj).doWork();
        }
    };

    /**
     * Any failure is swallowed, including a wrong id or a view that is not an ImageView, so the
     * screen still builds without the banner.
     */
    public void addAdBanner(int idImageView){

        try {
            ImageView adBanner = (ImageView)findViewById(idImageView);
            // add ads
            new AdBanner(this,adBanner);
        }catch (Exception ex){

        }


    }

    /**
     * doWork is always queued and never run inline, even on the handler's own thread, so calls run
     * in the order they were posted.
     */
    public void handlerDoWork(IHandler iHandler){
        Message message = mIHandlerHandler.obtainMessage(0,iHandler);
        mIHandlerHandler.sendMessage(message);
    }

    /**
     * The dialog cannot be cancelled by the user, so every showLoading needs a later hideLoading;
     * because both are queued, show then hide run in that order.
     */
    public void showLoading(){
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if(mProgressDialog !=null){
                    mProgressDialog.dismiss();
                }

                mProgressDialog = new ProgressDialog(AndroidAppCompatActivity.this);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        });
    }

    public void hideLoading(){

        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if(mProgressDialog !=null){
                    mProgressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Does nothing if the ad has not loaded yet; there is no retry.
     */
    public void displayInterstitial() {

        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * The task is created and executed from the queued work. onDoBackGround runs on the AsyncTask
     * worker thread and onComplelted runs after it returns. The cancel overrides only call the
     * base no-ops, so a cancelled task never reaches onComplelted.
     */
    public void doBackGround(final IDoBackGround doBackGround){
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                asyncTaskLoader = new AsyncTaskLoader();
                asyncTaskLoader.execute(new AsyncCallBack(doBackGround){
                    @Override
                    public void workToDo() {
                        super.workToDo();
                        // The cancel flag is read once, when the work starts, so a cancel issued
                        // later is not seen here.
                        doBackGround.onDoBackGround(asyncTaskLoader.isCancelled());
                    }
                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                    }
                    @Override
                    public void onCancelled(boolean result) {
                        super.onCancelled(result);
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

    /**
     * As with addAdBanner, a missing or wrongly typed layout is ignored.
     */
    public void addListGoodMyApp(int idLinearLayout,boolean isYellowColor, boolean isBanner) {

        try {
            LinearLayout linearLayout = (LinearLayout)findViewById(idLinearLayout);
            new AdListGoodMyApp(this, linearLayout, isYellowColor,isBanner);
        }catch (Exception ex){

        }

    }


    /**
     * Each call replaces the stored interstitial and starts a new load; showing it is a separate
     * step through displayInterstitial.
     */
    public void iniInterstitialAd(String adUnitId) {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launch counter: resets after every fifth start
        SharePref sharePref = new SharePref(this);
        // The default of 6 makes a first launch with no stored value take the reset branch. Trace:
        // launch 1 reads 6 and stores 0, launches 2 to 6 store 1 to 5, and launch 7 reads 5 and
        // resets again.
        int launchCount = sharePref.getInt("CheckUpdate",6);
        if(launchCount>=5){
            handlerDoWork(new IHandler() {
                @Override
                public void doWork() {

                }
            });

            sharePref.set("CheckUpdate",0);
        }
        else{
            // The key is known to exist here, so this re-read returns the same value as
            // launchCount.
            sharePref.set("CheckUpdate",sharePref.getInt("CheckUpdate",0)+1);
        }

    }

    private InterstitialAd interstitial;
    /**
     * Only the banner added last is kept, so onDestroy destroys only that one.
     */
    AdView adView;
    /**
     * Skipped when isAdmob is false or the id is not found in this activity. The load starts
     * before the listener is attached and before the view is added to the layout.
     */
    public void addAdmobBaner(int idLinLayBanner,String adUnitId,AdSize adSize){
        if(isAdmob)
        {
            final LinearLayout admob =(LinearLayout)findViewById(idLinLayBanner);
            if(admob!=null){
                adView = new AdView(this);
                adView.setAdSize(adSize);
                adView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.e("", "onAdClosed");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sets the container's height to 0 so a failed ad leaves no empty
                                // strip; runOnUiThread keeps the change on the UI thread.
                                admob.getLayoutParams().height =0;
                                Log.e("", "onAdFailedToLoad");
                            }
                        });

                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        Log.e("", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("", "onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.e("", "onAdOpened");
                    }
                });
                admob.addView(adView);
            }
        }

    }


    /**
     * Looks the container up under rootView, such as an inflated or fragment view, always uses
     * BANNER size and sets no listener, so a failed load leaves the container at its size.
     */
    public void addAdmobBaner(int idLinLayBanner,View rootView,String adUnitId){
        if(isAdmob){

            final LinearLayout admob =(LinearLayout)rootView.findViewById(idLinLayBanner);
            if(admob!=null){
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                admob.addView(adView);
            }


        }
    }

    /**
     * Same as the rootView variant, but failure and other events go to the caller's listener,
     * which is attached after loadAd.
     */
    public void addAdmobBaner(int idLinLayBanner,View rootView, AdListener adListener,String adUnitId){
        if(isAdmob){
            LinearLayout admob =(LinearLayout)rootView.findViewById(idLinLayBanner);
            if(admob!=null){
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(adListener);
                admob.addView(adView);
            }
        }
    }

    /**
     * Defaults to true. Clearing it only stops later addAdmobBaner calls and leaves banners
     * already added in place.
     */
    boolean isAdmob = true;

    public void setAdmobBanner(boolean isAdmob){
        this.isAdmob = isAdmob;
    }


    /**
     * Both banners are destroyed before the superclass finishes destroying the activity.
     */
    @Override
    protected void onDestroy() {
        if(adViewFace!=null){
            adViewFace.destroy();
        }
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }

   /**
    * Shows the interstitial as soon as it loads, because onAdLoaded calls displayInterstitial;
    * leaving the application triggers the same call.
    */
   public void showAdmobFullScreenWhenIsLoad(String adUnitId){

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                displayInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    /**
     * The last Facebook banner created, which onDestroy destroys.
     */
    private com.facebook.ads.AdView adViewFace;
    /**
     * Not gated by isAdmob. The view is added to the layout first and then loaded, and each call
     * replaces the stored reference.
     */
    public void loadBanerFace(RelativeLayout relativeLayout,String placementId, com.facebook.ads.AdSize size){
        adViewFace = new com.facebook.ads.AdView(this, placementId, size);
        relativeLayout.addView(adViewFace);
        adViewFace.loadAd();

    }

    /**
     * Checks only once, timeDelay milliseconds after the load starts. Example: with timeDelay 3000
     * and a load taking 5 seconds, nothing is shown.
     */
    public void showAdMobFullScreen(String adUnitId, final int timeDelay){

        iniInterstitialAd(adUnitId);
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayInterstitial();
                    }
                },timeDelay);
            }
        });
    }


}
