/*
 * Handles an account-list reply for EditCardFragment and passes the outcome both to an optional
 * AccountResponseCallback and to the fragment itself. A valid reply sets linkedAccountCount from
 * EditCardFragment.access$1700 and redraws the cards. A reply whose reason is the session message
 * reports failure and hands the response to EditCardFragment.access$2200. A null or failed reply,
 * or a network error, reports failure and shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class AccountLoadWithCallback implements ResponseListener<AccountResponse> {
   final EditCardFragment.AccountResponseCallback callback;

   final EditCardFragment fragment;

   AccountLoadWithCallback(EditCardFragment fragment, EditCardFragment.AccountResponseCallback callback) {
      this.fragment = fragment;
      this.callback = callback;
   }

   @Override
   public void onSuccess(AccountResponse response) {
      // A missing fragment.getActivity() drops the reply, and the callback is not told either.
      if (fragment.getActivity() != null) {
         if (response != null && !response.isServerResponseFailure()) {
            // The reason is compared ignoring case, so any casing of "SessionId is not Valid"
            // takes this branch.
            if (response.getReason() != null && response.getReason().equalsIgnoreCase("SessionId is not Valid")) {
               // callback may be null; every branch checks it, and the fragment work runs either
               // way.
               if (callback != null) {
                  callback.onFailure();
               }
               EditCardFragment.access$2200(fragment, response);
            } else {
               if (callback != null) {
                  callback.onSuccess(response);
               }
               fragment.linkedAccountCount = EditCardFragment.access$1700(fragment, response.getAccounts());
               fragment.refreshCards();
            }
         } else {
            if (callback != null) {
               callback.onFailure();
            }

            DialogUtils.showErrorDialog(fragment.getActivity(), true);
         }
      }
   }

   @Override
   public void onError(RestError error) {
      // Unlike onSuccess, this runs even when the fragment has no fragment.getActivity().
      if (callback != null) {
         callback.onFailure();
      }
      DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
   }
}
