/*
 * Request that looks up location data by a location key and a read time, on top of the BaseRequest
 * fields. The protostuff tags 100 and 101 number the two fields, and setters return this for
 * chaining.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

import io.protostuff.Tag;

import java.util.Date;

public class GetLocationByClientRequest extends BaseRequest {

    private static final long serialVersionUID = 4233100146533548742L;

    @Tag (100)
    private String locationKey;

    @Tag (101)
    private Date readTime;

    public GetLocationByClientRequest() {
    }

    /**
     * Both arguments are stored as given; the Date is kept by reference, so changing it afterwards
     * also changes this request.
     */
    public GetLocationByClientRequest(String locationKey, Date readTime) {
        this.locationKey = locationKey;
        this.readTime = readTime;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public Date getReadTime() {
        return readTime;
    }

    public GetLocationByClientRequest setLocationKey(String locationKey) {
        this.locationKey = locationKey;
        return this;
    }

    public GetLocationByClientRequest setReadTime(Date readTime) {
        this.readTime = readTime;
        return this;
    }

    @Override
    public String toString() {
        return "GetLocationByClientRequest{" +
                "locationKey='" + locationKey + '\'' +
                ", readTime=" + readTime +
                "} " + super.toString();
    }
}
