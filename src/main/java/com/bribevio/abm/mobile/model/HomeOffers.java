/*
 * Response in which Gson fills a list of Offer from offers and two int figures from monthSavings
 * and maxPossibleSavings. The two figures can also be set afterwards.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeOffers extends GenericResponse {

    @SerializedName("offers")
    private ArrayList<Offer> mOffers;

    /**
     * Primitive int, so an absent monthSavings key leaves the value at 0.
     */
    @SerializedName("monthSavings")
    private int              mMonthSavings;

    @SerializedName("maxPossibleSavings")
    private int              mMaxPossibleSavings;

    public int getMaxPossibleSavings() {
        return mMaxPossibleSavings;
    }

    public int getMonthSavings() {
        return mMonthSavings;
    }

    public ArrayList<Offer> getOffers() {
        return mOffers;
    }

    public void setMaxPossibleSavings(int maxPossibleSavings) {
        mMaxPossibleSavings = maxPossibleSavings;
    }

    public void setMonthSavings(int monthSavings) {
        mMonthSavings = monthSavings;
    }

}
