/*
 * Row item without data that only reports item type 2.
 */
package com.bribevio.abm.mobile.ui.items;

public class ButtonItem implements RowItem {
    @Override
    public int getItemType() {
        return 2;
    }
}
