/*
 * List row model for view type 9 that holds display text, an index, a float weight, and checked
 * and visible flags, all set and read independently.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class OptionItem implements ViewTypeProvider {

    /**
     * Starts as an empty string, so getText returns non-null unless setText is passed null.
     */
    private String text = "";
    private int index;
    private float weight;
    private boolean checked;
    /**
     * Defaults to false, so a new option reads as hidden until setVisible(true) is called.
     */
    private boolean visible;

    @Override
    public int getViewType() {
        return 9;
    }

    public String getText() {
        return text;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public float getWeight() {
        return weight;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getIndex() {
        return index;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isVisible() {
        return visible;
    }
}
