package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Search filters that can be passed between components in a Parcel.
 */
public class SearchData implements Parcelable {
    private String keyword;
    private Integer categoryId;
    private Integer cardId;
    public static final Creator<SearchData> CREATOR = new SearchDataCreator();

    public SearchData() {
    }

    public SearchData(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes. Both ints are read unconditionally, so the
     * boxed ids come back non-null.
     */
    private void readFromParcel(Parcel in) {
        keyword = in.readString();
        categoryId = in.readInt();
        cardId = in.readInt();
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * An id is written only when it is non-null, yet readFromParcel always reads both ints, so the
     * two methods must keep the same field order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        if (categoryId != null) {
            dest.writeInt(categoryId);
        }
        if (cardId != null) {
            dest.writeInt(cardId);
        }
    }
}
