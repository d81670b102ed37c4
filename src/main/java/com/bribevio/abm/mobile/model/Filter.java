package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The search results filter: search text, the cards to keep and the sort order.
 */
public class Filter implements Parcelable {

    public enum SortType {ENDINGSOON, RECENT, POPULAR}

    public static final Parcelable.Creator<Filter> CREATOR = new FilterCreator();

    private String searchText;
    private ArrayList<Card> selectedCards;
    private SortType sortType;

    public Filter() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a sort type is written as its name.
     */
    Filter(Parcel in) {
        searchText = in.readString();
        selectedCards = in.createTypedArrayList(Card.CREATOR);
        String sort = in.readString();
        sortType = sort != null ? SortType.valueOf(sort) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchText);
        dest.writeTypedList(selectedCards);
        dest.writeString(sortType != null ? sortType.name() : null);
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public ArrayList<Card> getSelectedCards() {
        return selectedCards;
    }

    public void setSelectedCards(ArrayList<Card> selectedCards) {
        this.selectedCards = selectedCards;
    }

    public SortType getSortType() {
        return sortType;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }
}
