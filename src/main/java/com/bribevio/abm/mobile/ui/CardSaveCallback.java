/*
 * Restores an SMS card row in EditCardFragment when a card request ends. Failure only unmasks the
 * row. Success also makes it selectable again, clears its selection and calls
 * EditCardFragment.access$2100 with the fragment's view.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class CardSaveCallback implements EditCardFragment.AccountResponseCallback {

   final EditCardFragment fragment;

   final SmsCardAccountDetail row;

   CardSaveCallback(EditCardFragment fragment, SmsCardAccountDetail row) {
      this.fragment = fragment;
      this.row = row;
   }

   @Override
   public void onFailure() {
      row.setMasked(false);
      fragment.adapter.notifyDataSetChanged();
   }

   @Override
   public void onSuccess(AccountResponse response) {
      row.setMasked(false);
      row.setSelectable(true);
      row.setSelected(false);
      fragment.adapter.notifyDataSetChanged();
      EditCardFragment.access$2100(fragment, fragment.getView());
   }
}
