package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Account, referenced from Account.CREATOR.
 */
final class AccountCreator implements Parcelable.Creator<Account> {
    public Account createFromParcel(Parcel in) {
        return new Account(in);
    }

    public Account[] newArray(int size) {
        return new Account[size];
    }
}
