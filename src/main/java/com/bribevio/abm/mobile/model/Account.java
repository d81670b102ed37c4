package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One bank account of the user with its cards, an item of AccountResponse.accounts. conflictedCards
 * holds the cards whose type the user still has to pick.
 */
public class Account implements Parcelable {

    public static final Parcelable.Creator<Account> CREATOR = new AccountCreator();

    private int bankId;
    private String bankName;
    private String bankImage;
    private ArrayList<Card> cards;
    private ArrayList<Card> conflictedCards;
    private int responseId;
    private String type;

    public Account() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Account(Parcel in) {
        bankId = in.readInt();
        bankName = in.readString();
        bankImage = in.readString();
        cards = in.createTypedArrayList(Card.CREATOR);
        conflictedCards = in.createTypedArrayList(Card.CREATOR);
        responseId = in.readInt();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bankId);
        dest.writeString(bankName);
        dest.writeString(bankImage);
        dest.writeTypedList(cards);
        dest.writeTypedList(conflictedCards);
        dest.writeInt(responseId);
        dest.writeString(type);
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankImage() {
        return bankImage;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

    public ArrayList<Card> getConflictedCards() {
        return conflictedCards;
    }

    public void setConflictedCards(ArrayList<Card> conflictedCards) {
        this.conflictedCards = conflictedCards;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
