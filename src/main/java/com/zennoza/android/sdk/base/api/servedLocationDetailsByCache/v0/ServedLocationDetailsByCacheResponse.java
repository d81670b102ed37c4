/*
 * Holds a response built on BaseResponse that adds one optional value, nextTrackTimeInSeconds,
 * encoded by protostuff under tag 100. Its setter returns this so calls can chain.
 */
package com.zennoza.android.sdk.base.api.servedLocationDetailsByCache.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;

import io.protostuff.Tag;

public class ServedLocationDetailsByCacheResponse extends BaseResponse {

    private static final long serialVersionUID = 8287649280778265689L;

    /**
     * A Long rather than a long, so it is null when the value was never set.
     */
    @Tag(100)
    private Long nextTrackTimeInSeconds;

    public Long getNextTrackTimeInSeconds() {
        return nextTrackTimeInSeconds;
    }

    public ServedLocationDetailsByCacheResponse setNextTrackTimeInSeconds(Long nextTrackTimeInSeconds) {
        this.nextTrackTimeInSeconds = nextTrackTimeInSeconds;
        return this;
    }

    @Override
    public String toString() {
        return "ServedLocationDetailsByCacheResponse{" +
                "nextTrackTimeInSeconds=" + nextTrackTimeInSeconds +
                "} " + super.toString();
    }
}
