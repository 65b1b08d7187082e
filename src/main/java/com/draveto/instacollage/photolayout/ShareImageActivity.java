/*
 * Screen shown after a collage is saved. It reads the image path from the launching intent, shows
 * the save folder and a scaled preview, loads a Facebook banner and an AdMob full-screen ad, and
 * offers three share buttons. Each button calls showLoading, runs its share call through
 * doBackGround, and calls hideLoading in onComplelted. The path field set in onCreate is the state
 * that all three share handlers read.
 */
package com.draveto.instacollage.photolayout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.draveto.instacollage.photolayout.libs.AndroidAppCompatActivity;

import dev.huy.android.baselib.myconfig.ConfigScreen;
import com.draveto.instacollage.photolayout.libs.asyntask.IDoBackGround;
import dev.huy.android.libs.utils.UtilLib;

import java.io.File;

public class ShareImageActivity extends AndroidAppCompatActivity implements View.OnClickListener {
    private LinearLayout llShareFace, llShareInsta, llShareMore;
    private ImageView imageShare;
    private TextView tvFilpathSave;
    private String path = "";

    private RelativeLayout llAds;

    //lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call comes before the first read of ConfigScreen.SCREENWIDTH, which sizes the
        // buttons and the preview below.
        ConfigScreen.ini(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareimage_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarShare);
        toolbar.setTitle("Photo Saved");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_white_24dp);
        setSupportActionBar(toolbar);


        imageShare = (ImageView) findViewById(R.id.imageShare);

        llShareFace = (LinearLayout) findViewById(R.id.llShareFace);
        // Each share button is a quarter of the screen width tall, so a 1080 px wide screen gives
        // 270 px.
        llShareFace.getLayoutParams().height = ConfigScreen.SCREENWIDTH / 4;
        llShareFace.setOnClickListener(this);

        llShareInsta = (LinearLayout) findViewById(R.id.llShareInsta);
        llShareInsta.getLayoutParams().height = ConfigScreen.SCREENWIDTH / 4;
        llShareInsta.setOnClickListener(this);

        llShareMore = (LinearLayout) findViewById(R.id.llShareMore);
        llShareMore.getLayoutParams().height = ConfigScreen.SCREENWIDTH / 4;
        llShareMore.setOnClickListener(this);

        tvFilpathSave = (TextView) findViewById(R.id.tvFilpathSave);
        tvFilpathSave.setText(getResources().getString(R.string.app_file_path) + Config.PATH_MAIN);

        // When there is no intent, path keeps its empty default. A File for the empty path does
        // not exist, so no preview image is set.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            path = mIntent.getStringExtra(Config.MAIN_FILE);
        }

        File mFile = new File(path);
        // When the file is missing, the ImageView keeps whatever the layout declares, and no
        // fallback icon is used.
        if (mFile.exists()) {
            // decodeFile returns null for files it cannot decode as an image, and that case falls
            // through to the launcher icon.
            Bitmap mBitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
            if (mBitmap != null) {
                // expand the image when it is narrower than half the screen width
                int width_diff = ConfigScreen.SCREENWIDTH - mBitmap.getWidth();
                // This is the same test as width < SCREENWIDTH / 2. With a 1080 px screen and a
                // 400 x 300 bitmap, width_diff is 680, so it grows to 1080 x 810, keeping its
                // aspect ratio.
                if (mBitmap.getWidth() < width_diff) {
                    // The scaled height h*(w+diff)/w uses integer arithmetic and rounds down. For
                    // example, a 400 x 333 bitmap on a 1080 px screen gets 333*1080/400 = 899.
                    mBitmap = UtilLib.getResizedBitmap(mBitmap, mBitmap.getHeight() * (mBitmap.getWidth() + width_diff) / mBitmap.getWidth(), mBitmap.getWidth() + width_diff);
                }
                imageShare.setImageBitmap(mBitmap);

            } else {
                imageShare.setImageResource(R.drawable.ic_launcher);
            }
        }

        llAds = (RelativeLayout) findViewById(R.id.llAds);
        // The Facebook banner is loaded into the llAds container at the 250-high rectangle size,
        // and then the AdMob full-screen unit is requested.
        loadBanerFace(llAds, Config.FACE_BANNER, AdSize.RECTANGLE_HEIGHT_250);
        showAdmobFullScreenWhenIsLoad(Config.ADMOB_FULL);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //action
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llShareFace:
                showLoading();
                // The isCanceled flag is not read, so once the share call starts it always runs to
                // the end.
                doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCanceled) {
                        // The share text is the Config.linkShare prefix followed by this app's
                        // package name, which together form the store address.
                        UtilsApp.sentToFaceShare(ShareImageActivity.this, path, Config.linkShare + getPackageName());
                    }

                    @Override
                    public void onComplelted() {
                        hideLoading();
                    }
                });

                break;
            case R.id.llShareInsta:
                showLoading();
                doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCanceled) {
                        UtilsApp.sentToInstaShare(ShareImageActivity.this, path, Config.linkShare + getPackageName());
                    }

                    @Override
                    public void onComplelted() {
                        hideLoading();
                    }
                });

                break;
            case R.id.llShareMore:
                showLoading();
                doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCanceled) {
                        // Unlike the other two handlers, this one passes the package name as its
                        // own argument and builds its message from a literal instead of
                        // Config.linkShare.
                        UtilLib.shareImageAndText(ShareImageActivity.this, path, getPackageName(), "Photo create by https://play.google.com/store/apps/details?id=" + getPackageName());

                    }

                    @Override
                    public void onComplelted() {
                        hideLoading();
                    }
                });

                break;
            default:
                break;
        }
    }


}
