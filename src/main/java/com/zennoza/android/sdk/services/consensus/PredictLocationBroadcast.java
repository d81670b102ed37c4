/*
 * Builds, sends and decodes the predict-location broadcast Intent, which carries the sender
 * package, the scan mode as both an enum and its string, an action extra, and optionally a
 * location key and a scan time. The sending constructors fill the fields, and buildIntent writes
 * them as extras onto one cached Intent, creating it with the fixed action on first use; send and
 * sendLBroadcast pass that Intent to Context.sendBroadcast. The Intent-taking constructor reverses
 * this by reading the same extra keys back, so the keys declared at the end must stay the same on
 * both sides.
 */
package com.zennoza.android.sdk.services.consensus;

import android.content.Context;
import android.content.Intent;

import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;

import java.util.Date;

public class PredictLocationBroadcast {

    /**
     * Cached and reused, so every buildIntent call writes the current field values over the extras
     * of this same object.
     */
    private Intent intent;
    private Context context;
    private String action;
    private ScanMode scanMode;
    private String scanMode_Str;
    private String sender;
    private String targetPackage;
    private String locationKey;
    private Date scanTime;

    /**
     * Leaves intent unset, so it is created lazily by the first buildIntent call.
     */
    public PredictLocationBroadcast(Context context) {
        this.context = context;
        this.sender = context.getPackageName();
        this.action = "com.zennoza.intent.action.PREDICT_LOCATION";
        this.scanMode = ScanMode.TRACKING;
        this.scanMode_Str = this.scanMode.toString();
    }


    public PredictLocationBroadcast(Context context, String targetPackage, String action, ScanMode scanMode) {
        this.context = context;
        this.sender = context.getPackageName();
        this.scanMode = scanMode == null ? ScanMode.TRACKING : scanMode;
        this.scanMode_Str = this.scanMode.toString();
        this.action = action == null ? "com.zennoza.intent.action.PREDICT_LOCATION" : action;
        this.intent = buildIntent();
        // targetPackage is assigned only after buildIntent has run, so the package must be set
        // here directly to limit delivery to that app.
        if (targetPackage != null) {
            this.targetPackage = targetPackage;
            this.intent.setPackage(targetPackage);
        }

    }

    public PredictLocationBroadcast(Context context, Intent intent) {
        this.context = context;
        this.sender = intent.getStringExtra(SENDER_PACKAGE);
        String tmpScanMode = intent.getStringExtra(SCAN_MODE_STRING);

        // The string extra takes precedence; the serialized enum is the fallback
        if (tmpScanMode == null || tmpScanMode.length() == 0) {
            ScanMode tmpScanModeEnum = (ScanMode) intent.getSerializableExtra(SCAN_MODE);
            this.scanMode = tmpScanModeEnum == null ? ScanMode.TRACKING : tmpScanModeEnum;
            this.scanMode_Str = this.scanMode.toString();
        } else {
            this.scanMode_Str = tmpScanMode;
            // Enum.valueOf throws IllegalArgumentException if the extra holds a name that is not a
            // ScanMode constant.
            this.scanMode = ScanMode.valueOf(tmpScanMode);
        }
        this.action = intent.getStringExtra(ACTION);
        this.locationKey = intent.getStringExtra("com.zennoza.intent.extra.LOCATION_KEY");
        this.scanTime =  (Date)intent.getSerializableExtra("com.zennoza.intent.extra.LOCATION_SCANTIME");

        // Keeping the received Intent means a later buildIntent writes into it instead of creating
        // a new one.
        this.intent = intent;
    }

    public Intent buildIntent() {
        // A newly created Intent always gets the fixed predict-location action, so the action
        // field travels only as the action extra.
        if (intent == null) {
            intent = new Intent("com.zennoza.intent.action.PREDICT_LOCATION");
        }
        intent.putExtra(SENDER_PACKAGE, sender);
        intent.putExtra(SCAN_MODE, scanMode);
        intent.putExtra(SCAN_MODE_STRING, scanMode_Str);
        intent.putExtra(ACTION, action);

        if (targetPackage != null) {
            this.intent.setPackage(targetPackage);
        }
        return this.intent;
    }
    /**
     * Only this path adds the location key and scan time; buildIntent alone leaves any earlier
     * values of these extras in place on the cached Intent.
     */
    public Intent buildLocationIntent() {
        return buildIntent()
        .putExtra("com.zennoza.intent.extra.LOCATION_KEY",locationKey)
                .putExtra("com.zennoza.intent.extra.LOCATION_SCANTIME",scanTime);
    }

    public String getAction() {
        return action;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Not a plain getter, because it rewrites the extras on the cached Intent on each call.
     */
    public Intent getIntent() {
        return buildIntent();
    }

    public String getLocationKey() {
        return locationKey;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public String getScanMode_Str() {
        return scanMode_Str;
    }

    public Date getScanTime() {
        return scanTime;
    }

    public String getSender() {
        return sender;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public void send() {
        this.context.sendBroadcast(this.buildIntent());
    }

    public void sendLBroadcast() {
        this.context.sendBroadcast(this.buildLocationIntent());
    }

    public PredictLocationBroadcast setAction(String action) {
        this.action = action;
        return this;
    }
    public PredictLocationBroadcast setContext(Context context) {
        this.context = context;
        return this;
    }
    public PredictLocationBroadcast setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public PredictLocationBroadcast setLocationKey(String locationKey) {
        this.locationKey = locationKey;
        return this;
    }
    /**
     * A null falls back to TRACKING, and the string copy is refreshed so both forms stay equal.
     */
    public PredictLocationBroadcast setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode == null ? ScanMode.TRACKING : scanMode;
        this.scanMode_Str = this.scanMode.toString();
        return this;
    }

    public PredictLocationBroadcast setScanMode_Str(String scanMode_Str) {
        // A null or empty string becomes TRACKING; any other string must be an exact ScanMode
        // name, or valueOf throws.
        this.scanMode_Str = scanMode_Str == null || scanMode_Str.length() == 0 ? ScanMode.TRACKING.toString() : scanMode_Str;
        this.scanMode = ScanMode.valueOf(this.scanMode_Str);
        return this;
    }
    public PredictLocationBroadcast setScanTime(Date scanTime) {
        this.scanTime = scanTime;
        return this;
    }

    /**
     * If no Intent exists yet, buildIntent applies the package later.
     */
    public PredictLocationBroadcast setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
        if (this.intent != null && targetPackage != null) {
            this.intent.setPackage(targetPackage);
        }
        return this;
    }

    @Override
    public String toString() {
        return "PredictLocationBroadcast{" +
                "intent=" + intent +
                ", context=" + context +
                ", action='" + action + '\'' +
                ", scanMode=" + scanMode +
                ", scanMode_Str='" + scanMode_Str + '\'' +
                ", sender='" + sender + '\'' +
                ", targetPackage='" + targetPackage + '\'' +
                ", locationKey='" + locationKey + '\'' +
                ", scanTime=" + scanTime +
                '}';
    }


    private static final String ACTION = "action";
    private static final String SCAN_MODE = "scanMode";
    private static final String SCAN_MODE_STRING = "scanMode_Str";
    private static final String SENDER_PACKAGE = "senderPackage";
}
