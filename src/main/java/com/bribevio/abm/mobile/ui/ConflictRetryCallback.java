/*
 * Reports the outcome of a retry for a card conflict item at a stored list position in
 * EditCardFragment.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.ui.items.CardConflictItem;

class ConflictRetryCallback implements EditCardFragment.AccountResponseCallback {

   final EditCardFragment fragment;

   final int position;

   final CardConflictItem item;

   ConflictRetryCallback(EditCardFragment fragment, int position, CardConflictItem item) {
      this.fragment = fragment;
      this.position = position;
      this.item = item;
   }

   @Override
   public void onFailure() {
      // Failure disables the item and raises linkedAccountCount by one, the reverse of the
      // decrement done in ConflictUnlinkCallback.onConfirm.
      item.setEnabled(false);
      fragment.adapter.notifyDataSetChanged();
      fragment.linkedAccountCount++;
      EditCardFragment.access$2100(fragment, fragment.getView());
   }

   @Override
   public void onSuccess(AccountResponse response) {
      // Success shows the unlink message and passes the stored position to
      // EditCardFragment.access$2800.
      fragment.showUnlinkSuccess();
      EditCardFragment.access$2800(fragment, position);
   }
}
