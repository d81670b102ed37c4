/*
 * Handles the server reply to an add-account request made from AddAccountActivityFragment. The
 * progress dialog is closed first, then the reply is sorted into an MFA step, a validation launch,
 * a fresh login or a failure message on the fragment. Transport errors skip the reply parsing and
 * show the error dialog for the host activity. The account type and credentials kept here are not
 * read by this class, but the whole instance is passed to AddAccountLoginCallback when a login is
 * needed.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.model.AddAccountResponse;
import com.bribevio.abm.mobile.model.MFAInfo;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class AddAccountCallback implements ResponseListener<AddAccountResponse> {
    /**
     * These request inputs stay package-visible on this instance, which is handed to
     * AddAccountLoginCallback when the session has to be renewed.
     */
    final AddAccountActivityFragment fragment;
    final int accountType;
    final String userName;
    final String password;
    final String pin;
    final String email;
    final String phone;

    AddAccountCallback(final AddAccountActivityFragment addAccountActivityFragment, final int accountType, final String userName, final String password, final String pin, final String email, final String phone) {
        this.fragment = addAccountActivityFragment;
        this.accountType = accountType;
        this.userName = userName;
        this.password = password;
        this.pin = pin;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public void onSuccess(AddAccountResponse response) {
        DialogUtils.dismissProgressDialog();
        if (response != null) {
            final String getStatus = response.getStatus();
            final String getReason = response.getReason();
            Logger.debug(AddAccountActivityFragment.TAG, "startAddAccount, status: " + getStatus);
            Logger.debug(AddAccountActivityFragment.TAG, "startAddAccount, reason: " + getReason);
            // Status is compared without regard to case, so "SUCCESS" and "Success" both count,
            // and a null status falls through to the reason checks.
            if (getStatus != null && getStatus.equalsIgnoreCase("success")) {
                final String token = response.getToken();
                final MFAInfo mfaResponse = response.getMfaInfo();
                // MFA info wins over a token: when both are present, handleMfa receives the token
                // and launchValidation is not called.
                if (mfaResponse != null) {
                    Logger.debug(AddAccountActivityFragment.TAG, "mfaResponse: " + mfaResponse.toString());
                    fragment.handleMfa(mfaResponse, token);
                } else if (token != null) {
                    Logger.debug(AddAccountActivityFragment.TAG, "refreshToken received.");
                    fragment.launchValidation(token);
                } else {
                    Logger.debug(AddAccountActivityFragment.TAG, "Both getMfaResponse and token are null.");
                    fragment.showFailure("Server Error");
                }
            } else if (getReason != null && getReason.equalsIgnoreCase("SessionId is not Valid")) {
                // A session that is no longer valid starts a login through LoginManager instead of
                // showing an error, with this callback wrapped in AddAccountLoginCallback.
                LoginManager.getInstance().login(fragment.getHostActivity(), new AddAccountLoginCallback(this));
            } else if (getReason != null && getReason.equalsIgnoreCase("MU_WRONG_CREDENTIALS")) {
                // Wrong credentials pass the reason code itself to showFailure, unlike the generic
                // "Server Error" used on the other failure paths.
                fragment.showFailure("MU_WRONG_CREDENTIALS");
            } else {
                Logger.debug(AddAccountActivityFragment.TAG, "status, reason unexpected, show error.");
                fragment.showFailure("Server Error");
            }
        } else {
            Logger.debug(AddAccountActivityFragment.TAG, "addAccountResponse == null.");
            fragment.showFailure("Server Error");
        }
    }

    @Override
    public void onError(RestError error) {
        Logger.debug(AddAccountActivityFragment.TAG, "Error: " + error);
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getHostActivity(), error, false);
    }
}
