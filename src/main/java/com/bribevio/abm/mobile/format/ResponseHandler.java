/*
 * Adapts ApiManager's string listener to a FormatCallback. Errors pass straight through when a
 * callback exists, and a successful body goes back to FormatManager to be applied on a new thread.
 */
package com.bribevio.abm.mobile.format;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

class ResponseHandler implements ResponseListener<String> {
    final FormatManager owner;
    final FormatManager.FormatCallback callback;

    ResponseHandler(FormatManager owner, FormatManager.FormatCallback callback2) {
        this.owner = owner;
        this.callback = callback2;
    }

    @Override
    public void onError(RestError restError) {
        if (this.callback != null) {
            this.callback.onError(restError);
        }
    }

    @Override
    public void onSuccess(String responseString) {
        this.owner.runFetchTask(responseString, this.callback);
    }
}
