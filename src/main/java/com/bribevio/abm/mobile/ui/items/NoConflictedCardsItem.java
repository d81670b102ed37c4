/*
 * List item without data that only reports item type 7.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ListItem;

public class NoConflictedCardsItem implements ListItem {
    @Override
    public int getItemType() {
        return 7;
    }
}
