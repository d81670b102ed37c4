/*
 * Receives the result of a location API request and passes it to LocationReceiver, along with the
 * location and the notify and refresh flags captured when the request was made. Both outcomes
 * clear LocationHandlerService.handlingLocation, so the flag is released whether the request
 * succeeds or fails. On success it is cleared only after handleResponse returns.
 */
package com.bribevio.abm.mobile.receiver;

import android.content.Context;

import com.zennoza.android.sdk.common.location.FALocation;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.model.LocationResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

final class LocationCallback implements ResponseListener<LocationResponse> {
    final boolean notifyUser;
    final boolean refresh;
    final FALocation location;
    final Context context;

    LocationCallback(Context context, FALocation location, boolean notifyUser, boolean refresh) {
        this.context = context;
        this.location = location;
        this.notifyUser = notifyUser;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(LocationResponse response) {
        LocationReceiver.handleResponse(context, response, location, notifyUser, refresh);
        LocationReceiver.LocationHandlerService.handlingLocation = false;
    }

    @Override
    public void onError(RestError restError) {
        LocationReceiver.LocationHandlerService.handlingLocation = false;
        Logger.debug(LocationReceiver.logTag, " api request failed");
    }
}
