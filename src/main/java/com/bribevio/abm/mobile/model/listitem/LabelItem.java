/*
 * List row model for view type 0 that holds a title, a subtitle and a selected flag, each with its
 * own getter and setter.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

/**
 * Label item.
 *
 */
public class LabelItem implements ViewTypeProvider {

    private String title;
    private String subtitle;
    /**
     * Starts false, so a new item reads as unselected until setSelected(true) is called.
     */
    private boolean selected;

    @Override
    public int getViewType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSelected() {
        return selected;
    }
}
