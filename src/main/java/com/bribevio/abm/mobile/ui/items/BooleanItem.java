/*
 * List item exposing one boolean through isValue and reporting item type 5.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ListItem;

public class BooleanItem implements ListItem {
    private boolean value;

    public boolean isValue() {
        return value;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
