/*
 * List row model for view type 13 that holds a search query, a place name and a list of
 * LocationData results.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

import java.util.ArrayList;

public class LocationSearchItem implements ViewTypeProvider {

    private String query;
    private String placeName;
    private ArrayList<LocationData> locations;

    @Override
    public int getViewType() {
        return 13;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getLocations.
     */
    public void setLocations(ArrayList<LocationData> locations) {
        this.locations = locations;
    }

    /**
     * Fluent setter that stores the query and returns this same instance, so creating and filling
     * an item chain as new LocationSearchItem().withQuery(text).
     */
    public LocationSearchItem withQuery(String query) {
        this.query = query;
        return this;
    }

    public ArrayList<LocationData> getLocations() {
        return locations;
    }

    public String getQuery() {
        return query;
    }
}
