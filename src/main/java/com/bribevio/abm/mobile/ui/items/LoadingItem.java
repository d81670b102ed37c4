/*
 * Row item without data that only reports item type 5.
 */
package com.bribevio.abm.mobile.ui.items;

public class LoadingItem implements RowItem {
    @Override
    public int getItemType() {
        return 5;
    }
}
