package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.VoucherResponse;

import retrofit.client.Response;

/**
 * Forwards the voucher produced by redeeming an offer, or the error, to the listener. The manager
 * is unused.
 */
class RedeemOfferCallback extends BaseCallback<VoucherResponse> {

    final ApiManager manager;
    final ResponseListener callback;

    RedeemOfferCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    /**
     * Only the VoucherResponse reaches the listener, and the HTTP Response is dropped.
     */
    public void deliverVoucher(VoucherResponse voucherResponse, Response response) {
        callback.onSuccess(voucherResponse);
    }

    @Override
    public void success(VoucherResponse s, Response response) {
        deliverVoucher(s, response);
    }
}
