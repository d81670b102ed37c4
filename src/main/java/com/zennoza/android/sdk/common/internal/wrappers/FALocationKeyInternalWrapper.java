/*
 * Holds a location key and a long duration in one mutable object. Setters return the same
 * instance, so calls can be chained.
 */
package com.zennoza.android.sdk.common.internal.wrappers;

public class FALocationKeyInternalWrapper {
    private String locationKey;
    private long nextTrackDuration;

    public FALocationKeyInternalWrapper() {
    }

    public FALocationKeyInternalWrapper(String locationKey) {
        this.locationKey = locationKey;
        // The one-argument constructor sets the duration to 0 explicitly, the same value the
        // no-argument constructor leaves by default.
        this.nextTrackDuration = 0;
    }

    public FALocationKeyInternalWrapper(String locationKey, long nextTrackDuration) {
        this.locationKey = locationKey;
        this.nextTrackDuration = nextTrackDuration;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public long getNextTrackDuration() {
        return nextTrackDuration;
    }

    public FALocationKeyInternalWrapper setLocationKey(String locationKey) {
        this.locationKey = locationKey;
        return this;
    }

    public FALocationKeyInternalWrapper setNextTrackDuration(long nextTrackDuration) {
        this.nextTrackDuration = nextTrackDuration;
        return this;
    }
}
