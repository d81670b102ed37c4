package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.MapData;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

/**
 * Forwards the nearby location map data or error to the listener. The stored manager is unused.
 */
class NearbyLocationCallback extends BaseCallback<MapData> {

    final ApiManager manager;
    final ResponseListener callback;

    NearbyLocationCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * Only the parsed MapData is delivered, and the Response is ignored.
     */
    public void deliverMapData(MapData mapData, Response response) {
        callback.onSuccess(mapData);
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    @Override
    public void success(MapData mapData, Response response) {
        deliverMapData(mapData, response);
    }
}
