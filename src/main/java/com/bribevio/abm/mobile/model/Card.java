package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card of an account, as the server sends it (Gson) and as screens pass it on (Parcelable).
 * Two cards are equal when their ids are, so a card from the accounts list finds the same card in
 * an offer's card list.
 */
public class Card implements Parcelable {

    public static final Parcelable.Creator<Card> CREATOR = new CardCreator();

    private int id;
    private String name;
    private String bankName;
    private String affiliation;
    private String affiliationCategory;
    private String colorCode;
    private String type;
    private int operation;
    private String resolvedValue;
    private String selectedValue;
    /** The card option ticked on the card type screen; -1 while none is. */
    private int selectionPosition = -1;
    private float cashback;
    private float rewardPoint;
    private float freeGifts;
    private SmsCardAccount smsCardAccount;

    public Card() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Card(Parcel in) {
        id = in.readInt();
        name = in.readString();
        bankName = in.readString();
        affiliation = in.readString();
        affiliationCategory = in.readString();
        colorCode = in.readString();
        type = in.readString();
        operation = in.readInt();
        resolvedValue = in.readString();
        selectedValue = in.readString();
        selectionPosition = in.readInt();
        cashback = in.readFloat();
        rewardPoint = in.readFloat();
        freeGifts = in.readFloat();
        smsCardAccount = in.readParcelable(SmsCardAccount.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(bankName);
        dest.writeString(affiliation);
        dest.writeString(affiliationCategory);
        dest.writeString(colorCode);
        dest.writeString(type);
        dest.writeInt(operation);
        dest.writeString(resolvedValue);
        dest.writeString(selectedValue);
        dest.writeInt(selectionPosition);
        dest.writeFloat(cashback);
        dest.writeFloat(rewardPoint);
        dest.writeFloat(freeGifts);
        dest.writeParcelable(smsCardAccount, flags);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Card && ((Card) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /** The card's name: the offers-per-card screen titles its tabs with it. */
    @Override
    public String toString() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public String getAffiliationCategory() {
        return affiliationCategory;
    }

    public void setAffiliationCategory(String affiliationCategory) {
        this.affiliationCategory = affiliationCategory;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getResolvedValue() {
        return resolvedValue;
    }

    public void setResolvedValue(String resolvedValue) {
        this.resolvedValue = resolvedValue;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public int getSelectionPosition() {
        return selectionPosition;
    }

    public void setSelectionPosition(int selectionPosition) {
        this.selectionPosition = selectionPosition;
    }

    public float getCashback() {
        return cashback;
    }

    public float getRewardPoint() {
        return rewardPoint;
    }

    public float getFreeGifts() {
        return freeGifts;
    }

    public SmsCardAccount getSmsCardAccount() {
        return smsCardAccount;
    }
}
