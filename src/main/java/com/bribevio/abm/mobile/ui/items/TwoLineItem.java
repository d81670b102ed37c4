/*
 * Holds a primary and a secondary text, both null until set, and reports the fixed view type 17.
 * The two texts are set independently, so either may stay null.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class TwoLineItem implements ViewTypeProvider {
    private String secondaryText;
    private String primaryText;

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String text) {
        this.primaryText = text;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public void setSecondaryText(String text) {
        this.secondaryText = text;
    }

    @Override
    public int getViewType() {
        return 17;
    }
}
