/*
 * Handles the reply to an add-account request for a fragment. The reply's status and reason pick
 * one of four outcomes. On success with a token, the fragment starts validation with that token.
 * If the session is rejected, it logs in again through LoginManager with a UserStatusCallback
 * wrapping this callback. Wrong credentials get their own failure, and every other case shows a
 * generic server error.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AddAccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class AddAccountResponseCallback implements ResponseListener<AddAccountResponse> {
  final AddAccountActivityFragment fragment;
  final String accountName;

  AddAccountResponseCallback(AddAccountActivityFragment fragment, String accountName) {
    this.fragment = fragment;
    this.accountName = accountName;
  }

  @Override public void onSuccess(AddAccountResponse addAccountResponse) {
    //Dismiss progress show
    DialogUtils.dismissProgressDialog();
    if (addAccountResponse != null) {
      String status = addAccountResponse.getStatus();
      String reason = addAccountResponse.getReason();
      Logger.debug(AddAccountActivityFragment.TAG, "startAddMFAAccount, status: "+ status);
      Logger.debug(AddAccountActivityFragment.TAG, "startAddMFAAccount, reason: "+ reason);

      // Status is compared without regard to case, so "SUCCESS" and "success" both count as
      // success.
      if (status != null && status.equalsIgnoreCase("success")) {
        String token = addAccountResponse.getToken();
        Logger.debug(AddAccountActivityFragment.TAG, "addMFAAccount token: "+ token);
        // Even when the status is success, a missing token is treated as a server error rather
        // than a success.
        if (token != null) {
          fragment.launchValidation(token);
        } else {
          Logger.debug(AddAccountActivityFragment.TAG, "token == null.");
          fragment.showFailure("Server Error");
        }
      } else if (reason != null && reason.equalsIgnoreCase("SessionId is not Valid")) {
        LoginManager loginManager = LoginManager.getInstance();
        // UserStatusCallback is given this callback, so this callback and the accountName it holds
        // go along with the login call.
        loginManager.login(fragment.getActivity(), new UserStatusCallback(this));
      } else if (reason != null && reason.equalsIgnoreCase("MU_WRONG_CREDENTIALS")) {
        // The reason code itself is passed to showFailure, unlike the generic "Server Error" text
        // used in the other failure cases.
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

  @Override public void onError(RestError error) {
    //Dismiss progress show
    DialogUtils.dismissProgressDialog();

    Logger.debug(AddAccountActivityFragment.TAG, "addAccount: "+ error);
    // Transport errors go to a dialog on the host activity, not to fragment.showFailure.
    DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
  }
}
