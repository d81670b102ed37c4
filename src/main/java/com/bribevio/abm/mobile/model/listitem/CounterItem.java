/*
 * List row model reporting view type 8 that carries a count and an enabled flag, both read through
 * getters.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class CounterItem implements ViewTypeProvider {

    private int count;
    private boolean enabled;

    @Override
    public int getViewType() {
        return 8;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
