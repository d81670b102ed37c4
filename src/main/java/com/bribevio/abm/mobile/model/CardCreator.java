package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Card, referenced from Card.CREATOR.
 */
final class CardCreator implements Parcelable.Creator<Card> {
    public Card createFromParcel(Parcel in) {
        return new Card(in);
    }

    public Card[] newArray(int size) {
        return new Card[size];
    }
}
