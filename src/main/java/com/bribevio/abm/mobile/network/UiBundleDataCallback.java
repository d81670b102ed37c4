/*
 * Forwards a SavingsSummary body, or a RestError, from a Retrofit request to a ResponseListener.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.ui.items.SavingsSummary;

import retrofit.client.Response;

class UiBundleDataCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    UiBundleDataCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(SavingsSummary resp, Response response) {
        callback.onSuccess(resp);
    }

    @Override
    public void success(Object o, Response response) {
        // The body must be the SavingsSummary from the ui items package, and any other type throws
        // ClassCastException before the listener runs.
        onSuccess((SavingsSummary) o, response);
    }
}
