/*
 * Receives location broadcasts for the nearby-offers screen. It reads the location through the SDK
 * using the request id in the intent. When a location object is returned, it goes to the
 * fragment's location thread or straight to onLocationReady. When none is returned, it hides the
 * progress on the UI thread, logs any response text, and either asks the user to enable location
 * or loads offers without one.
 */
package com.bribevio.abm.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennoza.android.sdk.common.FAInfoWrapper;
import com.zennoza.android.sdk.common.location.FALocation;
import com.zennoza.android.sdk.services.impl.LocationUtils;
import com.bribevio.abm.mobile.util.GeoUtil;
import com.bribevio.abm.mobile.util.Logger;

class LocationUpdateReceiver extends BroadcastReceiver {

  final NearbyOffersFragment fragment;

  LocationUpdateReceiver(NearbyOffersFragment nearbyoffersfragment) {
    fragment = nearbyoffersfragment;
  }

  public void onReceive(Context context, Intent intent) {
    FAInfoWrapper fainfowrapper = LocationUtils.getLocationObject(context, intent.getStringExtra("com.zennoza.intent.extra.REQUEST_ID"));
    Logger.debug(NearbyOffersFragment.TAG2, "Location update received in nearby screen");
    // Cleared first because every path below ends the current address fetch.
    fragment.fetchingAddress = false;
    if (fainfowrapper != null) {
      FALocation falocation = fainfowrapper.getLocationObject();
      // A location that is available goes to a separate thread; one that is not is passed directly
      // to onLocationReady.
      if (falocation.isLocationAvailable()) {
        fragment.startLocationThread(falocation);
      } else {
        fragment.onLocationReady(falocation);
      }
    } else {
      // The progress view is changed through runOnUiThread, so UI work never runs on the
      // receiver's thread.
      fragment.getActivity().runOnUiThread(new NearbyLocationRunnable(this));
      String s = intent.getStringExtra("com.zennoza.intent.extra.LOCATION_RESPONSE");
      if (!TextUtils.isEmpty(s)) {
        Logger.error(NearbyOffersFragment.TAG2, s);
      }
      if (!GeoUtil.isLocationEnabled(fragment.getActivity())) {
        GeoUtil.showEnableLocationDialog(fragment.getActivity(), new LocationDialogCallback(this));
      } else {
        fragment.loadOfferList();
      }
    }
    // Runs on every path, so the fetching indicator is always turned off after a broadcast.
    fragment.updateFetchingState(false);
  }
}
