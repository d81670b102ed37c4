/*
 * Response about redeeming points. Gson fills it from the keys below: the minimum and redeemable
 * points, userPoints, the wallets, a redeemable date, a quota flag with its message, a mobile
 * number and a redeem point count. Setters named with the m prefix let callers replace the mobile
 * number, the redeem points, the user points and the wallets.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MaxitDelight extends GenericResponse {

    @SerializedName("minRedeemablePoint")
    private int                mMinimumRedeemablePoint;

    @SerializedName("quotaExceedMessage")
    private String             mQuotaExceededMessage;

    @SerializedName("redeemableDate")
    private String             mRedeemableDate;

    @SerializedName("redeemablePoint")
    private int                mRedeemablePoint;

    @SerializedName("userPoints")
    private int                mUserPoints;

    @SerializedName("wallets")
    private ArrayList<Wallet>  mWallets;
    
    /**
     * The JSON key is spelled isQuotaExceeeded, so the payload must use exactly that spelling for
     * the flag to be set; otherwise the flag stays false.
     */
    @SerializedName("isQuotaExceeeded")
    private boolean            mIsQuotaExceeded;
    
    @SerializedName("mobileNumber")
    private String             mMobileNumber;
    
    /**
     * Separate from redeemablePoint above: this value is read from redeemPoints and can be
     * replaced through setmRedeemPoints.
     */
    @SerializedName("redeemPoints")
    private int                mRedeemPoints;
    
    
    public int getMinimumRedeemablePoint() {
        return mMinimumRedeemablePoint;
    }

    public String getQuotaExceededMessage() {
        return mQuotaExceededMessage;
    }

    public String getRedeemableDate() {
        return mRedeemableDate;
    }

    public int getRedeemablePoint() {
        return mRedeemablePoint;
    }

    public int getUserPoints() {
        return mUserPoints;
    }

    public ArrayList<Wallet> getWallets() {
        return mWallets;
    }
    
    public boolean isIsQuotaExceeded(){
        return mIsQuotaExceeded;
    }
    
    public String getmMobileNumber(){
        return mMobileNumber;
    }
    
    public int getmRedeemPoints(){
        return mRedeemPoints;
    }
    
    public void setmMobileNumber(String strMobilNumber) {
        mMobileNumber = strMobilNumber;
    }

    public void setmRedeemPoints(int redeemPoint) {
        mRedeemPoints = redeemPoint;
    }

    public void setmUserPoints(int point) {
        mUserPoints = point;
    }

    public void setmWallets(ArrayList<Wallet> wallets) {
        mWallets = wallets;
    }
}
