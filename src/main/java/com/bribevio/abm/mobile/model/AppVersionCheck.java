/*
 * Result of an app version check. Gson maps the JSON keys title, message, appVersionCode and
 * isForceUpdateNeeded onto the dialog title, the dialog message, the latest version code and the
 * update flag. Each of these fields has both a setter and a getter.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

public class AppVersionCheck extends GenericResponse {
    @SerializedName("title")
    private String mDialogTitle;

    @SerializedName("message")
    private String mDialogMessage;

    @SerializedName("appVersionCode")
    private int    mLatestVersion;

    @SerializedName("isForceUpdateNeeded")
    private boolean mShouldUpdate;

    public void setLatestVersion(int latestVersion) {
        mLatestVersion = latestVersion;
    }

    public void setDialogMessage(String dialogMessage) {
        mDialogMessage = dialogMessage;
    }

    public void setShouldUpdate(boolean shouldUpdate) {
        mShouldUpdate = shouldUpdate;
    }

    public void setDialogTitle(String dialogTitle) {
        mDialogTitle = dialogTitle;
    }

    public String getDialogMessage() {
        return mDialogMessage;
    }

    public String getDialogTitle() {
        return mDialogTitle;
    }

    public int getLatestVersion() {
        return mLatestVersion;
    }

    /**
     * Returns the value read from isForceUpdateNeeded. It stays false when that key is absent,
     * because false is the primitive boolean default.
     */
    public boolean shouldUpdate() {
        return mShouldUpdate;
    }
}
