/*
 * List row with a single enabled flag, false by default, that reports item type 4.
 */
package com.bribevio.abm.mobile.ui.items;

public class FlagItem implements ListRow {


    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
