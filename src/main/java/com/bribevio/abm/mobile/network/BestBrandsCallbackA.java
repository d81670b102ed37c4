/*
 * Forwards a BestBrands result or a RestError to the wrapped ResponseListener, dropping the
 * Retrofit Response on success.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.BestBrands;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class BestBrandsCallbackA extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    BestBrandsCallbackA(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(BestBrands bestBrands, Response response) {
        callback.onSuccess(bestBrands);
    }

    @Override
    public void success(Object o, Response response) {
        // The cast fails with ClassCastException for a body that is not BestBrands, so the
        // listener never sees it.
        onSuccess((BestBrands) o, response);
    }
}
