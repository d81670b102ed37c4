/*
 * Parcelable creator behind SearchData.CREATOR; it rebuilds each SearchData through the parcel
 * constructor.
 */
package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchDataCreator implements Parcelable.Creator<SearchData> {
    public SearchData createFromParcel(Parcel in) {
        return new SearchData(in);
    }

    public SearchData[] newArray(int size) {
        return new SearchData[size];
    }
}
