/*
 * Relays SmsCardList successes and RestError failures to one ResponseListener, keeping only the
 * body on success.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardList;

import retrofit.client.Response;

class SmsCardListCallbackB extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    SmsCardListCallbackB(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(SmsCardList smsCardList, Response response) {
        callback.onSuccess(smsCardList);
    }

    @Override
    public void success(Object o, Response response) {
        // The cast picks the typed onSuccess; because the listener is raw, the object reaches its
        // onSuccess, or onResponse by default, unchecked.
        onSuccess((SmsCardList) o, response);
    }
}
