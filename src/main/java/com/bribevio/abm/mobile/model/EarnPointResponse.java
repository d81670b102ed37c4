/*
 * Response listing GMAction entries from the GMAction key and terms-and-conditions strings from
 * tAndC. The two getters return the stored lists directly.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EarnPointResponse extends GenericResponse {
    
    @SerializedName("GMAction")
    private ArrayList<GMAction> mGMActions;
    
    @SerializedName("tAndC")
    private ArrayList<String> mTermsAndConitions;
    
    public ArrayList<GMAction> getGmActions() {
        return mGMActions;
    }
    
    public ArrayList<String> getTermsAndConitions() {
        return mTermsAndConitions;
    }

}
