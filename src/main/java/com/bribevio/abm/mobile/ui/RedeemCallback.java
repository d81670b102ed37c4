/*
 * Handles the redeem response for the OfferLaunch screen, closing the progress dialog first on
 * every path. On success it reloads the offer and saves the returned points, and when a voucher
 * comes back it shows the voucher and tracks the redemption with the code and amount. On failure
 * it clears the share request and shows either an insufficient-points alert or a generic error.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.VoucherResponse;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;

class RedeemCallback implements ResponseListener<VoucherResponse> {
    final OfferLaunch host;
    final String code;

    final int amount;

    RedeemCallback(OfferLaunch this0, String codePara, int amountPara) {
        host = this0;
        code = codePara;
        amount = amountPara;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(host, error, false);
        host.setShareRequested(false);
    }

    @Override
    public void onSuccess(VoucherResponse response) {
        DialogUtils.dismissProgressDialog();
        // Only a status of "success" in any case counts; a response with a null status gets the
        // generic error.
        if (response != null && "success".equalsIgnoreCase(response.getStatus())) {
            host.refreshOffer();

            String voucher = response.getVoucher();
            Logger.debug(OfferLaunch.TAG, "voucher - " + voucher);

            int points = response.getMuPoints();
            Logger.debug(OfferLaunch.TAG, "points - " + points);

            // Saved before the voucher check, so the balance updates even when no voucher is
            // returned. BaseFragment reads this key as an Integer.
            UserSession.savePref(host, "pref_gm_points", Integer.valueOf(points));
            if (!TextUtils.isEmpty(voucher)) {
                host.showDialogFragment(voucher);

                // Tracking happens only when a voucher was shown.
                host.trackRedeem(code, amount);
            } else {
                Logger.debug(OfferLaunch.TAG, "No voucher");
            }
        } else {
            // The reason is compared ignoring case. Any other reason, or a null response, falls
            // through to the generic error dialog.
            if (response != null
                    && response.getReason() != null
                    && response.getReason().equalsIgnoreCase("INSUFFICIENT_POINTS")) {
                host.setShareRequested(false);
                DialogUtils
                        .showAlertDialog(host,
                                host.getString(R.string.error_general_title),
                                host.getString(R.string.redeem_error));
            } else {
                host.setShareRequested(false);
                Logger.debug(OfferLaunch.TAG, "Redeem response error - " + response);
                DialogUtils.showErrorDialog(host, false);
            }
        }
    }
}
