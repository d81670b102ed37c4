/*
 * Takes the reply to a location upload made by ActivityTrackingService and only logs its outcome.
 * On success and on error alike, it closes any progress dialog and sets the service's canCallApi
 * flag back to true so that the service may call the API again.
 */
package com.bribevio.abm.mobile.service;

import com.bribevio.abm.mobile.model.LocationResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class LocationResponseCallback implements ResponseListener<LocationResponse> {

    /**
     * The service whose canCallApi field this callback writes directly.
     */
    final ActivityTrackingService trackingService;

    LocationResponseCallback(ActivityTrackingService service) {
        this.trackingService = service;
    }

    @Override
    public void onSuccess(LocationResponse locationResponse) {
        DialogUtils.dismissProgressDialog();
        trackingService.canCallApi = true;
        Logger.debug(ActivityTrackingService.TAG, "locationResponse: " + locationResponse.getStatus());
    }

    @Override
    public void onError(RestError restError) {
        DialogUtils.dismissProgressDialog();
        trackingService.canCallApi = true;
        Logger.debug(ActivityTrackingService.TAG, "locationResponse: " + restError);
    }

}
