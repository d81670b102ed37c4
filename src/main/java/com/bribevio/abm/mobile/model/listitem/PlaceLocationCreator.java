package com.bribevio.abm.mobile.model.listitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for PlaceLocation, referenced from PlaceLocation.CREATOR.
 */
final class PlaceLocationCreator implements Parcelable.Creator<PlaceLocation> {
    public PlaceLocation createFromParcel(Parcel in) {
        return new PlaceLocation(in);
    }

    public PlaceLocation[] newArray(int size) {
        return new PlaceLocation[size];
    }
}
