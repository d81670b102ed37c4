package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (Play Services): hands out trackers that keep what they are sent.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** configResId names the tracker's settings (R.xml.app_tracker); the stand-in reads none. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
