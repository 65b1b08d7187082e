/*
 * Application subclass whose onCreate stores the instance in a static field and builds one Google
 * Analytics instance and tracker, which static accessors return. The analytics fields stay null
 * until onCreate has run. It also keeps a list of selected photo items for as long as the
 * application object lives.
 */
package com.draveto.instacollage.photolayout;

import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.draveto.instacollage.photolayout.gallery.PhotoItemModel;

import java.util.ArrayList;

public class MyApplication extends MultiDexApplication {


    private static MyApplication myApplication;

    /**
     * This is an instance method, so the caller already needs a MyApplication reference. It
     * returns the object stored in onCreate.
     */
    public MyApplication getInstance() {
        return myApplication;
    }


    private ArrayList<PhotoItemModel> mListPhotoSelected = new ArrayList<>();

    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    public static GoogleAnalytics analytics() {
        return analytics;
    }


    public static Tracker tracker() {
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        analytics = GoogleAnalytics.getInstance(this);
        // Google Analytics dispatches every 1800 seconds (30 minutes).
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker("UA-XXXXXXXX-X");// Replace with actual tracker id
        tracker.enableExceptionReporting(true);//report uncaught exceptions
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);//avoid call sendView on activity goto
    }



    public ArrayList<PhotoItemModel> getmListPhoto() {
        return mListPhotoSelected;
    }

    /**
     * Only the reference is stored, so later changes made to the passed list are visible through
     * getmListPhoto.
     */
    public void setmListPhotoSelected(ArrayList<PhotoItemModel> mListPhotoSelected) {
        this.mListPhotoSelected = mListPhotoSelected;
    }
}
