/*
 * Parcelable creator behind SmsCardAccount.CREATOR; it sits in the same package so it can call the
 * package-private parcel constructor.
 */
package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SmsCardAccountCreator implements Parcelable.Creator<SmsCardAccount> {
		public SmsCardAccount createFromParcel(Parcel in) {
		    return new SmsCardAccount(in);
		}

	public SmsCardAccount[] newArray(int size) {
		return new SmsCardAccount[size];
	}
}
