package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Brand, referenced from Brand.CREATOR.
 */
final class BrandCreator implements Parcelable.Creator<Brand> {
    public Brand createFromParcel(Parcel in) {
        return new Brand(in);
    }

    public Brand[] newArray(int size) {
        return new Brand[size];
    }
}
