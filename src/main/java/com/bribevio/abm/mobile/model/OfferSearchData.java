/*
 * Bundles a location, a SearchData and an origin string for an offer search; it has setters only,
 * so nothing here reads them back.
 */
package com.bribevio.abm.mobile.model;

public class OfferSearchData {
    private LocationData locationData;
    private SearchData searchData;
    private String origin;
    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSearchData(SearchData searchData) {
        this.searchData = searchData;
    }
}
