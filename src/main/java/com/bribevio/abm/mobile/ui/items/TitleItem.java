/*
 * Row item carrying one title string, null until set, with item type 1.
 */
package com.bribevio.abm.mobile.ui.items;

public class TitleItem implements RowItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
