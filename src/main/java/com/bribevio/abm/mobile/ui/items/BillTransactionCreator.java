/*
 * Creator that Android's Parcel machinery uses to rebuild BillTransaction objects by passing the
 * Parcel to the Parcel constructor, and to size typed arrays.
 */
package com.bribevio.abm.mobile.ui.items;

import android.os.Parcel;
import android.os.Parcelable;

final class BillTransactionCreator implements Parcelable.Creator<BillTransaction> {
    @Override
    public BillTransaction createFromParcel(Parcel in) {
        return new BillTransaction(in);
    }

    @Override
    public BillTransaction[] newArray(int size) {
        return new BillTransaction[size];
    }
}
