package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.BankResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

/**
 * <p>The callback class for handling the response of get-banks REST call.</p>
 */
class BankResponseCallback implements ResponseListener<BankResponse> {

    /**
     * Held strongly for the callback's lifetime; the callback reads the fragment's getActivity() and writes
     * its banks field on response.
     */
    final AddCardActivityFragment fragment;

    BankResponseCallback(AddCardActivityFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BankResponse response) {
        // dismiss dialog
        DialogUtils.dismissProgressDialog();

        // check if current activity is active
        if (fragment.getActivity() == null) {
            // return silently
            return;
        }

        // A null response and a response flagged as a server failure both take the same error
        // path, showing the generic error dialog.
        if (response != null && !response.isServerResponseFailure()) {
            // set banks
            fragment.banks = response.getBanks();
            // populateBanks
            ArrayList banks = response.getBanks();
            Logger.debug(AddCardActivityFragment.TAG, "Banks: " + banks);
            // populateBanks
            fragment.populateBanks(banks);
        } else {
            // The generic error is shown with the same host returned by getActivity(), which the check above
            // has ensured is non-null.
            DialogUtils.showErrorDialog(fragment.getActivity(), true);
            Logger.debug(AddCardActivityFragment.TAG, "bankResponse == null");
        }
    }

    @Override
    public void onError(RestError error) {
        // dismiss dialog
        DialogUtils.dismissProgressDialog();
        // Unlike onSuccess, this path does not check getActivity() for null before showing the error.
        DialogUtils.showErrorDialog(fragment.getActivity(), error, true);
    }
}
