package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for PlaceData, referenced from PlaceData.CREATOR.
 */
final class PlaceDataCreator implements Parcelable.Creator<PlaceData> {
    public PlaceData createFromParcel(Parcel in) {
        return new PlaceData(in);
    }

    public PlaceData[] newArray(int size) {
        return new PlaceData[size];
    }
}
