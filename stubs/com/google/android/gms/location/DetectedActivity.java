package com.google.android.gms.location;

import java.io.Serializable;

/**
 * Stand-in for Google Play Services' DetectedActivity: an activity type (0 in vehicle, 5 tilting,
 * ...) and its confidence, 0 to 100.
 */
public class DetectedActivity implements Serializable {
    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
