/*
 * Hands a WalletRedeem body, or a RestError, on to one ResponseListener without the HTTP Response.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.WalletRedeem;

import retrofit.client.Response;

class WalletRedeemCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    WalletRedeemCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(WalletRedeem walletRedeem, Response response) {
        callback.onSuccess(walletRedeem);
    }

    @Override
    public void success(Object o, Response response) {
        // The cast selects the WalletRedeem overload of onSuccess, and a body of another type
        // throws ClassCastException before the listener runs.
        onSuccess((WalletRedeem) o, response);
    }
}
