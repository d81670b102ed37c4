package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One wallet choice with id, name, image URL and registration URL read from JSON. It also holds a
 * local selection flag that starts false and changes through setIsSelected.
 */
public class Wallet implements Serializable {

    @SerializedName("id")
    private int mId;
    @SerializedName("imageUrl")
    private String mImageUrl;
    @SerializedName("registrationUrl")
    private String mRegistrationUrl;
    @SerializedName("name")
    private String mWalletName;
    public int getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getRegistrationUrl() {
        return mRegistrationUrl;
    }

    public String getWalletName() {
        return mWalletName;
    }

    /**
     * Has no annotation and starts false on each new instance.
     */
    private boolean mIsSelected = false;

    public Boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * Takes a Boolean and unboxes it into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setIsSelected(Boolean isSelected) {
        mIsSelected = isSelected;
    }
}
