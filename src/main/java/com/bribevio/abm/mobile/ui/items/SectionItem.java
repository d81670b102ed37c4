/*
 * Row item of type 16 that carries a section title, set and read through its accessors.
 */
package com.bribevio.abm.mobile.ui.items;

public class SectionItem implements RowItem {

    private String title;

    @Override
    public int getItemType() {
        return 16;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
