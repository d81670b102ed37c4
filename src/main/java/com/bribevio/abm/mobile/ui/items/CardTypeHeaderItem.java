/*
 * Header list item exposing a title, which nothing here sets, and reporting item type 3.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ListItem;

public class CardTypeHeaderItem implements ListItem {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
