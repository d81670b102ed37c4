/*
 * Row item without data that only reports item type 19.
 */
package com.bribevio.abm.mobile.ui.items;

public class PlaceholderItem implements RowItem {
    @Override
    public int getItemType() {
        return 19;
    }
}
