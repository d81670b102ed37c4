/*
 * Handles the reply to a wallet redeem request. The DelightRedeem given at construction is passed
 * back with the response to the fragment's handleRedeemResponse; an error shows an error dialog
 * instead. Both paths dismiss the progress dialog first.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.DelightRedeem;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.WalletRedeem;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class WalletTransferRedeemCallback implements ResponseListener<WalletRedeem> {

    final WalletTransferFragment fragment;
    final DelightRedeem redeem;

    WalletTransferRedeemCallback(WalletTransferFragment fragment, DelightRedeem redeem) {
        this.fragment = fragment;
        this.redeem = redeem;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
    }

    @Override
    public void onSuccess(WalletRedeem response) {
        DialogUtils.dismissProgressDialog();
        fragment.handleRedeemResponse(response, redeem);
    }

}
