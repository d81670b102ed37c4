/*
 * List row model reporting view type 14 that holds a street and a city, both readable only through
 * the getters shown.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

/**
 * Address item.
 *
 */
public class AddressItem implements ViewTypeProvider {

    private String street;
    private String city;

    @Override
    public int getViewType() {
        return 14;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
