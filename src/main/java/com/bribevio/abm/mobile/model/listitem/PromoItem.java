package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

/**
 * List row model for view type 4. No setters exist for the title, subtitle or count, so they keep
 * their defaults unless set elsewhere in this class.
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

    /**
     * Selection is the only state this item exposes for change.
     */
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
