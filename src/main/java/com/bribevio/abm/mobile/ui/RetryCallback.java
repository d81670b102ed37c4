/*
 * Reports a retry outcome for the list position given at construction. Failure raises
 * linkedAccountCount by one and calls EditCardFragment.access$2100 with the fragment's view.
 * Success shows the unlink message and passes the position to EditCardFragment.access$2800.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;

class RetryCallback implements EditCardFragment.AccountResponseCallback {
   final EditCardFragment fragment;

   final int position;

   RetryCallback(EditCardFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public void onFailure() {
      fragment.linkedAccountCount++;
      EditCardFragment.access$2100(fragment, fragment.getView());
   }

   @Override
   public void onSuccess(AccountResponse response) {
      fragment.showUnlinkSuccess();
      EditCardFragment.access$2800(fragment, position);
   }
}
