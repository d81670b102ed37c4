/*
 * Holds a single FALocation reference. The no-argument constructor leaves it null, and the setter
 * returns this same holder so it can be chained.
 */
package com.zennoza.android.sdk.common.internal.wrappers;

import com.zennoza.android.sdk.common.location.FALocation;

public class FALocationObjectInternalWrapper {
    private FALocation locationObject;

    public FALocationObjectInternalWrapper() {
    }

    public FALocationObjectInternalWrapper(FALocation locationObject)
    {
        this.locationObject = locationObject;
    }

    public FALocation  getLocationObject() {
        return locationObject;
    }

    public FALocationObjectInternalWrapper setLocationObject(FALocation locationObject) {
        this.locationObject = locationObject;
        return this;
    }
}
