/*
 * Parcelable creator held by FALocationAttribute.CREATOR. It rebuilds attributes through the
 * package-private Parcel constructor and allocates typed arrays.
 */
package com.zennoza.android.sdk.common.location;

import android.os.Parcel;
import android.os.Parcelable;

final class FALocationAttributeCreator implements Parcelable.Creator<FALocationAttribute> {

	public FALocationAttribute createFromParcel(Parcel in) {
		return new FALocationAttribute(in);
	}

	public FALocationAttribute[] newArray(int size) {
		return new FALocationAttribute[size];
	}
}
