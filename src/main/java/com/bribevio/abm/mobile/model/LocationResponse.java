/*
 * Response whose one extra flag comes from isNotificationSent and reads false when that key is
 * absent.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

public class LocationResponse extends GenericResponse {

    @SerializedName("isNotificationSent")
    private boolean mIsNotificationSent;

    public boolean isNotificationSent() {
        return mIsNotificationSent;
    }

}
