/*
 * Groups a nested list of row items under a single row with a stored position. It reports item
 * type 15, which no view type in OfferListAdapter handles.
 */
package com.bribevio.abm.mobile.ui.adapter;

import com.bribevio.abm.mobile.ui.items.RowItem;

import java.util.ArrayList;

/**
 * Row item holding a position and a nested list of row items.
 */
public class OfferSection implements RowItem {

    int position;

    private ArrayList<RowItem> items;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItems(ArrayList<RowItem> items) {
        this.items = items;
    }

    public ArrayList<RowItem> getItems() {
        return items;
    }

    @Override
    public int getItemType() {
        // 15 matches none of the types OfferListAdapter creates (4, 11, 12), so that adapter would
        // throw on this row.
        return 15;
    }
}
