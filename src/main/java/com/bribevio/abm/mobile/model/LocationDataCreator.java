package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for LocationData, referenced from LocationData.CREATOR.
 */
final class LocationDataCreator implements Parcelable.Creator<LocationData> {
    public LocationData createFromParcel(Parcel in) {
        return new LocationData(in);
    }

    public LocationData[] newArray(int size) {
        return new LocationData[size];
    }
}
