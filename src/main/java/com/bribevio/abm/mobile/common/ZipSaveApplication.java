/*
 * Application start-up and process-wide state. onCreate initialises FocusSdk, the analytics
 * Tracker from the app_tracker XML with exception reporting turned on, AnalyticsTracker's set-up
 * and conversion tracking, and OfferManager. Static flags hold SDK readiness, ads and
 * SMS-processing state for other code to set and read.
 */
package com.bribevio.abm.mobile.common;

import android.app.Application;
import android.content.Context;

import com.zennoza.android.sdk.FocusSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.OfferManager;

public class ZipSaveApplication extends Application {
    /**
     * Null until onCreate runs initTracker, so getTracker returns null before then.
     */
    private static Tracker tracker;
    /**
     * These static flags start as false and change only through their setters.
     */
    private static boolean sdkReady;
    private static boolean adsEnabled;
    private static boolean smsProcessing;
    static final String LOG_TAG = ZipSaveApplication.class.getSimpleName();

    public static Tracker getTracker() {
        return tracker;
    }

    public static void setSdkReady(boolean sdkReady) {
        ZipSaveApplication.sdkReady = sdkReady;
    }

    public static void setAdsEnabled(boolean adsEnabled) {
        ZipSaveApplication.adsEnabled = adsEnabled;
    }

    /**
     * Set while the SMS screen scans the inbox and uploads it.
     */
    public static void setSmsProcessing(boolean smsProcessing) {
        ZipSaveApplication.smsProcessing = smsProcessing;
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    private void initFocusSdk() {
        // The callback is given this application; what happens on completion is decided in
        // FocusInitCallback.
        FocusSdk.initialize(this, new FocusInitCallback(this));
    }

    private void initTracker() {
        tracker = GoogleAnalytics.getInstance((Context) this).newTracker(R.xml.app_tracker);
        tracker.enableExceptionReporting(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFocusSdk();
        initTracker();
        AnalyticsTracker.initAppsFlyer(this);
        AnalyticsTracker.trackLeadConversion(this);
        // Called only for its side effect; the returned instance is discarded.
        OfferManager.getInstance();
    }
}
