/*
 * Response whose brands JSON array Gson maps to a list of Brand, which getmBrands returns.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrandList extends GenericResponse {

    @SerializedName("brands")
    private ArrayList<Brand> mBrands;

    public ArrayList<Brand> getmBrands() {
        return mBrands;
    }
}
