/*
 * Handles the reply to a voucher redemption for the offer at position. A successful reply saves
 * the returned points. When that reply also carries a voucher code, it triggers an offer refresh,
 * shows the code in the voucher dialog and tracks the redemption. A refusal for insufficient
 * points gets its own alert, and any other failure gets the generic error dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.VoucherResponse;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;

class VoucherRedeemCallback implements ResponseListener<VoucherResponse> {
    final BaseFragment owner;
    final String offerCode;
    final int position;

    VoucherRedeemCallback(BaseFragment owner, String offerCode, int position) {
        this.owner = owner;
        this.offerCode = offerCode;
        this.position = position;
    }

    @Override
    public void onError(RestError error) {
        // The progress dialog closes first in both paths, before any other check.
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(owner.getActivity(), error, false);
    }
    @Override
    public void onSuccess(VoucherResponse response) {
        DialogUtils.dismissProgressDialog();
        // A detached fragment gets no dialogs or updates, not even the points save.
        if(owner.getActivity() == null) {
            return;
        }
        // Status is compared case-insensitively; a null status gets the generic error.
        if(response != null && "success".equalsIgnoreCase(response.getStatus())) {
            String voucher = response.getVoucher();
            Logger.debug(BaseFragment.tag, "voucher - " + voucher);
            int points = response.getMuPoints();
            Logger.debug(BaseFragment.tag, "points - " + points);

            // Points are saved even when no voucher code came back.
            UserSession.savePref(owner.getActivity(), "pref_gm_points", points);
            if(!TextUtils.isEmpty(voucher)) {
                NotificationCenter.getInstance().postNotification(AppEvent.NEED_OFFER_UPDATE, null);
                owner.showVoucherDialog(voucher);
                owner.trackOfferRedeemed(offerCode, position);
            }else {
                Logger.debug(BaseFragment.tag, "No voucher");
            }
        } else {
            // The reason is matched without regard to case, and this branch returns early so the
            // generic dialog is not shown as well.
            if(response != null && response.getReason() != null && response.getReason().equalsIgnoreCase("INSUFFICIENT_POINTS")){
                DialogUtils.showAlertDialog(owner.getActivity(), owner.getString(R.string.error_general_title), owner.getString(R.string.redeem_error));
                return;
            }
            DialogUtils.showErrorDialog(owner.getActivity(), false);
        }
    }
}
