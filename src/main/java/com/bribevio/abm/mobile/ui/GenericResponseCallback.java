/*
 * Handles the reply to a request from the conflict screen. A success status opens the home screen,
 * and an error is shown and logged; both paths close the progress dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class GenericResponseCallback implements ResponseListener<GenericResponse> {

    final CardConflictResolveFragment fragment;

    GenericResponseCallback(CardConflictResolveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GenericResponse genericResponse) {
        DialogUtils.dismissProgressDialog();

        // A null body, or any status other than success, leaves the screen as it is, with no
        // message.
        if (genericResponse != null && "success".equalsIgnoreCase(genericResponse.getStatus())) {
            // The status is compared ignoring case, so "SUCCESS" also opens home.
            fragment.openHome();
        }
    }

    @Override
    public void onError(RestError error) {
        // Here the error dialog is shown before the progress dialog is dismissed.
        DialogUtils.showErrorDialog(fragment.getHostActivity(), error, false);
        Logger.debug(CardConflictResolveFragment.TAG, error.getMessage());
        DialogUtils.dismissProgressDialog();
    }
}
