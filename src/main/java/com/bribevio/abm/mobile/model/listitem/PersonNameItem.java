/*
 * List row model for view type 2 that keeps a first and a last name as separate strings; both
 * start null and are set and read through matching accessors.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

/**
 * Person name item.
 *
 */
public class PersonNameItem implements ViewTypeProvider {

    private String firstName;
    private String lastName;

    @Override
    public int getViewType() {
        return 2;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
