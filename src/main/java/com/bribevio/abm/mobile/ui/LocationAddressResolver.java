/*
 * Turns a FALocation into a display address and broadcasts it. A location-changed call and an
 * ADDRESS_RECEIVED notification are both posted to the main looper, and the GPS position is saved
 * through the fragment. The address is chosen in this order: locality plus city, locality alone,
 * city alone, the full address, and otherwise an empty string after asking the fragment to fetch
 * an address from the GPS data.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zennoza.android.sdk.common.location.FAGPSData;
import com.zennoza.android.sdk.common.location.FALocation;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;

class LocationAddressResolver implements Runnable {
    final NearbyOffersFragment fragment;
    final FALocation location;

    LocationAddressResolver(NearbyOffersFragment parent, final FALocation location) {
        this.fragment = parent;
        this.location = location;
    }

    @Override
    public void run() {
        // The observers update the screen, so the events go to them on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> fragment.broadcastLocationChanged(location));
        final String city = location.getCity();
        String address = location.getCityLocality();
        String addressFull = location.getFullAddress();
        // Example: locality "Soho" with city "London" gives "Soho,London" with no space; an empty
        // city leaves just "Soho".
        if (!TextUtils.isEmpty(address)) {
            if (!TextUtils.isEmpty(city)) {
                address += "," + city;
            }
        } else {
            if (TextUtils.isEmpty(city)) {
                if (!TextUtils.isEmpty(addressFull)) {
                    address = addressFull;
                } else {
                    // No address known yet: look it up from the GPS position
                    if (location.isGpsAvailable()) {
                        FAGPSData locationData = location.getGpsData();
                        fragment.fetchAddress(locationData);
                    }
                    address = "";
                }
            } else {
                address = city;
            }
        }
        final Bundle result = new Bundle();
        // Observers read the address under the key result_data_key; an empty string is still
        // posted when nothing is known yet.
        result.putString("result_data_key", address);
        main.post(() -> NotificationCenter.getInstance().postNotification(AppEvent.ADDRESS_RECEIVED, result));
        // The GPS position is saved whichever address branch ran, including the one that also
        // started an address lookup.
        if (location.isGpsAvailable()) {
            FAGPSData locationData = location.getGpsData();
            fragment.saveUserLocation(locationData);
        }
    }
}
