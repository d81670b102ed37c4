/*
 * Response carrying two flags and a message. Gson maps isNotifRequired, notifMessage and
 * isLastCard onto the fields below, and a boolean whose key is missing reads as false.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

public class CLCMResponse extends GenericResponse {

    @SerializedName("isNotifRequired")
    private boolean mIsNotificationRequired;

    @SerializedName("notifMessage")
    private String mNotificationMessage;

    @SerializedName("isLastCard")
    private boolean mIsLastCard;

    public boolean isIsNotificationRequired() {
        return mIsNotificationRequired;
    }

    public String getNotificationMessage() {
        return mNotificationMessage;
    }

    public boolean isIsLastCard() {
        return mIsLastCard;
    }

}
