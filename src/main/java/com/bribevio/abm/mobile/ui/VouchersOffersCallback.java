/*
 * Delivers voucher offers to VouchersActivityFragment, dismissing the progress dialog first in
 * both paths. Any non-null list, including an empty one, goes to groupVouchers; a null list or any
 * error shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class VouchersOffersCallback implements ResponseListener<ArrayList<Offer>> {

    final VouchersActivityFragment fragment;

    VouchersOffersCallback(VouchersActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, true);
    }

    @Override
    public void onSuccess(ArrayList<Offer> response) {
        DialogUtils.dismissProgressDialog();
        Logger.debug(VouchersActivityFragment.TAG, "success");
        // Offers are only delivered while getActivity() is non-null; otherwise the response is dropped
        // without an error dialog.
        if (fragment.getActivity() != null) {
            if (response != null) {
                Logger.debug(VouchersActivityFragment.TAG, " response data - " + response.size());
                // An empty list is grouped like any other; only null counts as a failure.
                fragment.groupVouchers(response);
            } else {
                DialogUtils.showErrorDialog(fragment.getActivity(), true);
            }
        }
    }
}
