package com.bribevio.abm.mobile;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's geocoder: the address at a point is that of the nearest place the phone knows
 * (Phone.knowPlace) within a kilometre; elsewhere it finds none.
 */
@Implements(Geocoder.class)
public class ShadowPhoneGeocoder {

    static final List<Address> PLACES = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address nearest = null;
        float nearestMetres = 1000;
        for (Address place : PLACES) {
            float[] metres = new float[1];
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
            if (metres[0] <= nearestMetres) {
                nearest = place;
                nearestMetres = metres[0];
            }
        }
        return nearest == null ? Collections.emptyList() : Collections.singletonList(nearest);
    }
}
