/*
 * Model pairing a mobile number, a point count and a Wallet, which Gson writes and reads under
 * mobileNumber, redeemPoint and wallet.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

public class DelightRedeem {

    @SerializedName("mobileNumber")
    private String mMobileNumber;

    @SerializedName("redeemPoint")
    private int    mRedeemPoint;

    @SerializedName("wallet")
    private Wallet mWallet;

    public String getMobileNumber(){
        return mMobileNumber;
    }
    
    public int getRedeemPoint(){
        return mRedeemPoint;
    }
    
    public Wallet getWallet(){
        return mWallet;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public void setRedeemPoint(int redeemPoint) {
        mRedeemPoint = redeemPoint;
    }

    /**
     * Keeps the given Wallet reference itself, so later changes to that object show up here.
     */
    public void setWallet(Wallet wallet) {
        mWallet = wallet;
    }
}
