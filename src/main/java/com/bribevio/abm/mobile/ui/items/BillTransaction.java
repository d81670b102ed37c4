/*
 * Holds one bill transaction read from JSON by Gson field names: date, brand, amount, best card
 * id, bill amount and its cards. As a Parcelable it can be passed between Android components.
 * writeToParcel and readFromParcel must keep the same field order, and BillTransactionCreator
 * rebuilds instances through the Parcel constructor.
 */
package com.bribevio.abm.mobile.ui.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.adapter.Countable;

import java.util.ArrayList;

public class BillTransaction implements Parcelable, Countable {

    @SerializedName("date")
    private long date;

    @SerializedName("brand")
    private String brand;

    @SerializedName("amount")
    private String amount;

    @SerializedName("bestCardId")
    private int bestCardId;

    @SerializedName("billAmount")
    private int billAmount;

    @SerializedName("cards")
    private ArrayList<Card> cards;

    @Override
    public int getCount() {
        // Returns zero whatever the card list holds.
        return 0;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public int getBestCardId() {
        return bestCardId;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBrand() {
        return brand;
    }

    public String getAmount() {
        return amount;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order: a long, two strings, two ints, then the typed card list.
        // readFromParcel reads them back in exactly this order, so a new field must be added at
        // the same point in both methods.
        dest.writeLong(date);
        dest.writeString(brand);
        dest.writeString(amount);
        dest.writeInt(bestCardId);
        dest.writeInt(billAmount);
        dest.writeTypedList(cards);
    }

    public static final Parcelable.Creator<BillTransaction> CREATOR = new BillTransactionCreator();

    private void readFromParcel(Parcel in) {
        date = in.readLong();
        brand = in.readString();
        amount = in.readString();
        bestCardId = in.readInt();
        billAmount = in.readInt();
        // readTypedList fills a list that the caller supplies, so a fresh one is created first.
        // This also replaces any list the object held before.
        cards = new ArrayList<>();
        in.readTypedList(cards, Card.CREATOR);
    }

    public BillTransaction(Parcel in) {
        readFromParcel(in);
    }

    public BillTransaction() {
    }
}
