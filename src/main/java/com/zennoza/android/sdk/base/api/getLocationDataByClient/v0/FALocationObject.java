/*
 * Describes a resolved location by grouping the country and city strings with the nested
 * FACityLocality, FAProperty and FAFence objects, a client-side location identifier and a GPS
 * reading. GetLocationByClientResponse carries it as its payload. The protostuff tags 200 to 206
 * number its fields, so changing one changes the encoded form. Each setter returns this for
 * chaining.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import com.zennoza.android.sdk.androidbase.common.gps.GPSReading;

import io.protostuff.Tag;

import java.io.Serializable;

public class FALocationObject implements Serializable {

    private static final long serialVersionUID = -5374338000118286603L;
    /**
     * Country and city are plain strings, while locality, property and fence are nested objects
     * whose own fields use separate tag ranges in the 300s, 400s and 600s.
     */
    @Tag(200)
    private String country;

    @Tag(201)
    private String city;

    @Tag (202)
    private FACityLocality locality;

    @Tag (203)
    private FAProperty property;

    @Tag (204)
    private FAFence fence;

    @Tag (205)
    private String clientLocationIdentifier;

    @Tag(206)
    private GPSReading gpsReading;

    public FALocationObject() {
    }

    /**
     * Sets every field except gpsReading, which stays null until setGpsReading is called.
     */
    public FALocationObject(String country, String city, FACityLocality locality, FAProperty property, FAFence fence, String clientLocationIdentifier) {
        this.country = country;
        this.city = city;
        this.locality = locality;
        this.property = property;
        this.fence = fence;
        this.clientLocationIdentifier = clientLocationIdentifier;
    }

    public String getCity() {
        return city;
    }

    public String getClientLocationIdentifier() {
        return clientLocationIdentifier;
    }

    public String getCountry() {
        return country;
    }

    public FAFence getFence() {
        return fence;
    }

    public GPSReading getGpsReading() {
        return gpsReading;
    }

    public FACityLocality getLocality() {
        return locality;
    }

    public FAProperty getProperty() {
        return property;
    }

    public FALocationObject setCity(String city) {
        this.city = city;
        return this;
    }

    public FALocationObject setClientLocationIdentifier(String clientLocationIdentifier) {
        this.clientLocationIdentifier = clientLocationIdentifier;
        return this;
    }

    public FALocationObject setCountry(String country) {
        this.country = country;
        return this;
    }

    public FALocationObject setFence(FAFence fence) {
        this.fence = fence;
        return this;
    }

    public FALocationObject setGpsReading(GPSReading gpsReading) {
        this.gpsReading = gpsReading;
        return this;
    }

    public FALocationObject setLocality(FACityLocality locality) {
        this.locality = locality;
        return this;
    }

    public FALocationObject setProperty(FAProperty property) {
        this.property = property;
        return this;
    }

    @Override
    public String toString() {
        // Each nested object is printed through its own toString, so printing one location prints
        // the whole property and fence, including their brands, categories and attributes.
        return "FALocationObject{" +
               "country='" + country + '\'' +
               ", city='" + city + '\'' +
               ", locality=" + locality +
               ", property=" + property +
               ", fence=" + fence +
               ", clientLocationIdentifier='" + clientLocationIdentifier + '\'' +
               ", gpsReading=" + gpsReading +
               '}';
    }
}
