/*
 * Mutable place record with an integer code, a title, a subtitle, address text, and float
 * latitude, longitude and zoom. Its Countable getCount returns the constant 3, whatever the fields
 * hold.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.adapter.Countable;

public class PlaceItem implements Countable {

    private int placeCode;
    private String title;
    private String subtitle;
    private String address;
    /**
     * Stored as float, which keeps about seven significant digits, so a latitude of 12.3456789 is
     * held as roughly 12.345679.
     */
    private float latitude;
    private float longitude;
    private float zoom;



    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }


    public void setPlaceCode(int placeCode) {
        this.placeCode = placeCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public float getLatitude() {
        return this.latitude;
    }

    public float getLongitude() {
        return this.longitude;
    }

    public float getZoom() {
        return this.zoom;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
