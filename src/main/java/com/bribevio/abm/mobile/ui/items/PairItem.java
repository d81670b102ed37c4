/*
 * Holds an integer width and height, both 0 until set, and reports the fixed row type 17.
 */
package com.bribevio.abm.mobile.ui.items;

public class PairItem implements RowItem {
    private int height;
    private int width;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int wid) {
        this.width = wid;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int hei) {
        this.height = hei;
    }

    @Override
    public int getItemType() {
        return 17;
    }
}
