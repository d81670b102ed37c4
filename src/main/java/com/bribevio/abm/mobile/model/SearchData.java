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
     * Reads in the same order writeToParcel writes. Each id is read as a nullable value, so a
     * null id comes back null.
     */
    private void readFromParcel(Parcel in) {
        keyword = in.readString();
        categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        cardId = (Integer) in.readValue(Integer.class.getClassLoader());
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
     * Each id is written as a nullable value, and readFromParcel reads both back, so the
     * two methods must keep the same field order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeValue(categoryId);
        dest.writeValue(cardId);
    }
}
