package com.bribevio.abm.mobile.model.heading;

import com.bribevio.abm.mobile.ui.ItemTypeProvider;

/**
 * Data item for view type header heading with title.
 */
public class HeadingItem implements ItemTypeProvider {

    private String title;

    /**
     * This uses getItemType from ItemTypeProvider rather than getViewType. Its value 11 must stay
     * distinct from the list item codes.
     */
    @Override
    public int getItemType() {
        return 11;
    }

    /**
     * A null title is stored as given.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
