/*
 * Carries a location key and a read time as a request payload built on BaseRequest, encoded by
 * protostuff through the tagged fields. An instance is built empty and filled by the chained
 * setters, or built through the two-argument constructor. Equality and hashing use only these two
 * fields, so two requests with the same key and time match whatever their base-class state holds.
 */
package com.zennoza.android.sdk.base.api.servedLocationDetailsByCache.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

import io.protostuff.Tag;

import java.util.Date;

public class ServedLocationDetailsByCacheRequest extends BaseRequest {

    private static final long serialVersionUID = 5541373597486807445L;

    /**
     * Tag numbers fix each field's identity in the protostuff encoding, so renumbering breaks
     * reading data written with the old numbers.
     */
    @Tag(100)
    private String locationKey;
    @Tag(101)
    private Date readTime;

    public ServedLocationDetailsByCacheRequest() {
    }

    /**
     * The Date is kept as the same object passed in, so changing it later also changes this
     * request and its hash code.
     */
    public ServedLocationDetailsByCacheRequest(String locationKey, Date readTime) {
        this.locationKey = locationKey;
        this.readTime = readTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        ServedLocationDetailsByCacheRequest that = (ServedLocationDetailsByCacheRequest) o;

        if (locationKey != null ? !locationKey.equals(that.locationKey) : that.locationKey != null)
            return false;
        return readTime != null ? readTime.equals(that.readTime) : that.readTime == null;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public Date getReadTime() {
        return readTime;
    }

    @Override
    public int hashCode() {
        int result = locationKey != null ? locationKey.hashCode() : 0;
        // Example: a null key and a null time give 0, and a key hashing to 5 with a null time
        // gives 31*5+0 = 155.
        result = 31 * result + (readTime != null ? readTime.hashCode() : 0);
        return result;
    }

    public ServedLocationDetailsByCacheRequest setLocationKey(String locationKey) {
        this.locationKey = locationKey;
        return this;
    }

    public ServedLocationDetailsByCacheRequest setReadTime(Date readTime) {
        this.readTime = readTime;
        return this;
    }

    @Override
    public String toString() {
        return "ServedLocationDetailsByCacheRequest{" +
                "locationKey='" + locationKey + '\'' +
                ", readTime=" + readTime +
                "} " + super.toString();
    }
}
