/*
 * Campaign entry that Gson fills from campaignId and campaignDescription. An absent id reads as 0
 * and an absent description as null.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

public class Campaign {

    @SerializedName("campaignId")
    private int    mCampaignId;

    @SerializedName("campaignDescription")
    private String mCampaignDescription;

    public String getCampaignDescription() {
        return mCampaignDescription;
    }

    public int getCampaignId() {
        return mCampaignId;
    }
}
