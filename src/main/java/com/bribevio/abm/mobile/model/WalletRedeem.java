/*
 * Response carrying one redeemed amount, read from the JSON key amount.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

public class WalletRedeem extends GenericResponse {

    @SerializedName("amount")
    private float mAmount;

    public float getAmount() {
        return mAmount;
    }
}
