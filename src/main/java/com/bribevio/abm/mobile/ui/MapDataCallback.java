/*
 * Receives map data for the OfferLaunch screen. The progress dialog closes first either way, then
 * the response, with the location it was requested for, goes to handleMapResponse, or the error
 * dialog shows.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.MapData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class MapDataCallback implements ResponseListener<MapData> {
    final OfferLaunch host;
    final String location;

    MapDataCallback(OfferLaunch this0, String locationPara) {
        host = this0;
        location = locationPara;
    }

    @Override
    public void onSuccess(MapData response) {
        DialogUtils.dismissProgressDialog();
        host.handleMapResponse(response, location);
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(host, error, false);
    }
}
