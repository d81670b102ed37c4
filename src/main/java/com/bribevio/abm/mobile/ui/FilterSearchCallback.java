/*
 * Builds the filter screen's bank groups from an account-list reply. Both callbacks dismiss the
 * progress dialog first. For an attached fragment and a valid reply, buildBankGroups stores its
 * result in fragment.bankGroups and setupAdapter shows it. Otherwise an error dialog is shown.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class FilterSearchCallback implements ResponseListener<AccountResponse> {

   final FilterSearchActivityFragment fragment;

   FilterSearchCallback(FilterSearchActivityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(AccountResponse response) {
      DialogUtils.dismissProgressDialog();
      if (fragment.getActivity() != null) {
         // A null account list counts as a failure, so buildBankGroups is only called with a
         // non-null list.
         if (response != null && !response.isServerResponseFailure() && response.getAccounts() != null) {

            fragment.bankGroups = fragment.buildBankGroups(response.getAccounts());

            fragment.setupAdapter(fragment.bankGroups);


         } else {
            DialogUtils.showErrorDialog(fragment.getActivity(), true);
         }
      }
   }

   @Override
   public void onError(RestError error) {
      DialogUtils.dismissProgressDialog();
      DialogUtils.showErrorDialog(fragment.getActivity(), error, true);
   }
}
