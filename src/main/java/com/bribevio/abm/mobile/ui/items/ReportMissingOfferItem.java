/*
 * Row item of type 7 holding a title string that is set and read through its accessors.
 */
package com.bribevio.abm.mobile.ui.items;

public class ReportMissingOfferItem implements RowItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
