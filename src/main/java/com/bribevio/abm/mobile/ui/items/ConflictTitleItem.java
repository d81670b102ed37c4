/*
 * List item holding one label string, set and read through its accessors, and reporting item type
 * 1.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ListItem;

public class ConflictTitleItem implements ListItem {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
