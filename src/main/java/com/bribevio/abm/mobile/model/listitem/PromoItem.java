package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

/**
 * List row model for view type 4: the title is read from the subtitle field and the subtitle from
 * the description field, and their setters write those fields.
 */
public class PromoItem implements ViewTypeProvider {

    private String subtitle;
    private int count;
    private String description;
    private boolean selected;

    @Override
    public int getViewType() {
        // The view type code must stay unique among the list item classes so the adapter picks the
        // right row layout.
        return 4;
    }

    public String getSubtitle() {
        return description;
    }

    public void setTitle(String title) {
        this.subtitle = title;
    }

    public void setSubtitle(String subtitle) {
        this.description = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }
}
