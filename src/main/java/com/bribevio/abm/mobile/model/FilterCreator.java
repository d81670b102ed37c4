package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Filter, referenced from Filter.CREATOR.
 */
final class FilterCreator implements Parcelable.Creator<Filter> {
    public Filter createFromParcel(Parcel in) {
        return new Filter(in);
    }

    public Filter[] newArray(int size) {
        return new Filter[size];
    }
}
