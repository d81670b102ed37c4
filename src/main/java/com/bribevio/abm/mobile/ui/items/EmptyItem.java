/*
 * Stateless row item whose getItemType always returns 14.
 */
package com.bribevio.abm.mobile.ui.items;

public class EmptyItem implements RowItem {
    @Override
    public int getItemType() {
        return 14;
    }
}
