/*
 * Handles each reply to the account validation request and moves the owning activity to its next
 * screen. A status of "success" in any case hands the response on, "progress" only logs without
 * cancelling polling, and any other status ends on a wrong-credentials or timeout screen. Every
 * error response shows a network or timeout screen and then stops polling.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class AccountValidationCallback implements ResponseListener<AccountResponse> {

    final AddAccountValidationActivity activity;

    AccountValidationCallback(AddAccountValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AccountResponse response) {
        DialogUtils.dismissProgressDialog();
        // A null response is treated like a null status, which leads to the timeout screen below.
        String status = (response != null) ? response.getStatus() : null;
        Logger.debug(AddAccountValidationActivity.TAG, "status: " + status);
        if (status != null) {
            if (status.equalsIgnoreCase("success")) {
                activity.onEmailValidationSuccess(response);
            } else if (status.equalsIgnoreCase("progress")) {
                Logger.debug(AddAccountValidationActivity.TAG, "Polling again..");
            } else {
                // response is non-null here, since a non-null status could only have come from it.
                String reason = response.getReason();
                // Only the reason MU_WRONG_CREDENTIALS, in any case, picks the credentials screen;
                // a null or other reason falls through to the timeout screen.
                if ((reason != null) && reason.equalsIgnoreCase("MU_WRONG_CREDENTIALS")) {
                    activity.showWrongCredentialsAndStop();
                } else {
                    activity.showTimeout();
                }
            }
        } else {
            Logger.debug(AddAccountValidationActivity.TAG, "status = null");
            activity.showTimeout();
        }
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        // A network error is shown as such; every other code is shown as a timeout.
        switch (error.getCode()) {
            case RestError.NETWORK_ERROR:
                activity.showNetworkError();
                break;
            default:
                activity.showTimeout();
                break;
        }
        //stop on any error
        activity.cancelPolling();
    }

}
