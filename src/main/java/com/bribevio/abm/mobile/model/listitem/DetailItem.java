/*
 * List row model reporting view type 3 with label, name, description and code strings, a count,
 * and featured and active flags, all exposed through getters only.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class DetailItem implements ViewTypeProvider {

    private String label;
    private String name;
    private String description;
    private String code;
    /**
     * When never assigned, the primitive fields read as 0 and false and the strings read as null.
     */
    private int count;
    private boolean featured;
    private boolean active;

    @Override
    public int getViewType() {
        return 3;
    }

    public int getCount() {
        return count;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFeatured() {
        return featured;
    }
}
