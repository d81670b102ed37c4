/*
 * Divider list item without data that only reports item type 6.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ListItem;

public class CardTypeDividerItem implements ListItem {
    @Override
    public int getItemType() {
        return 6;
    }
}
