/*
 * Response carrying a location object, its read time and a delay in seconds, on top of the
 * BaseResponse fields, numbered by protostuff tags 100 to 102. It has only the implicit
 * no-argument constructor, so instances are filled through the chained setters.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;

import io.protostuff.Tag;

import java.util.Date;

public class GetLocationByClientResponse extends BaseResponse {

    private static final long serialVersionUID = -8556883438213811348L;

    @Tag (100)
    private FALocationObject locationObject;

    @Tag (101)
    private Date readTime;

    /**
     * seconds
     */
    @Tag (102)
    private Long nextTrackTimeInSeconds;

    public FALocationObject getLocationObject() {
        return locationObject;
    }

    /**
     * This is a boxed Long and is null when the field was never set, so unboxing it into a long
     * without a check throws NullPointerException.
     */
    public Long getNextTrackTimeInSeconds() {
        return nextTrackTimeInSeconds;
    }

    public Date getReadTime() {
        return readTime;
    }

    public GetLocationByClientResponse setLocationObject(FALocationObject locationObject) {
        this.locationObject = locationObject;
        return this;
    }

    public GetLocationByClientResponse setNextTrackTimeInSeconds(Long nextTrackTimeInSeconds) {
        this.nextTrackTimeInSeconds = nextTrackTimeInSeconds;
        return this;
    }

    public GetLocationByClientResponse setReadTime(Date readTime) {
        this.readTime = readTime;
        return this;
    }

    @Override
    public String toString() {
        // The nested location is printed in full through its own toString, followed by the base
        // class's text.
        return "GetLocationByClientResponse{" +
                "locationObject=" + locationObject +
                ", readTime=" + readTime +
                ", nextTrackTimeInSeconds=" + nextTrackTimeInSeconds +
                "} " + super.toString();
    }
}
