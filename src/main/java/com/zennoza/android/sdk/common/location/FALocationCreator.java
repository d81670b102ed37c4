/*
 * Parcelable creator held by FALocation.CREATOR. It rebuilds locations through the package-private
 * Parcel constructor and allocates typed arrays.
 */
package com.zennoza.android.sdk.common.location;

import android.os.Parcel;
import android.os.Parcelable;

final class FALocationCreator implements Parcelable.Creator<FALocation> {

    public FALocation createFromParcel(Parcel in) {
        return new FALocation(in);
    }

    public FALocation[] newArray(int size) {
        return new FALocation[size];
    }
}
