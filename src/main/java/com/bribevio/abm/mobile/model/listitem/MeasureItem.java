/*
 * List row model for view type 5 that carries a count, a float ratio and an active flag, each with
 * a setter and a getter.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class MeasureItem implements ViewTypeProvider {

    private int count;
    private float ratio;
    private boolean active;

    @Override
    public int getViewType() {
        return 5;
    }

    /**
     * Stores the ratio as given, with no range enforced.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public int getCount() {
        return count;
    }

    public float getRatio() {
        return ratio;
    }
}
