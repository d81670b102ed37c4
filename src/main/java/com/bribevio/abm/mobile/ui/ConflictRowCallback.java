/*
 * Answers the unlink dialog for an SMS card row. Confirming masks the row, blocks selection,
 * lowers linkedAccountCount and asks the fragment to retry that row. Cancelling returns the row to
 * an unmasked, selectable, unselected, non-optional, non-primary state.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class ConflictRowCallback implements EditCardFragment.UnlinkListener {

   final EditCardFragment fragment;

   final SmsCardAccountDetail row;

   final int position;

   ConflictRowCallback(EditCardFragment fragment, SmsCardAccountDetail row, int position) {
      this.fragment = fragment;
      this.row = row;
      this.position = position;
   }

   @Override
   public void onConfirm() {
      // The count is lowered before the retry starts; RetryCallback and ConflictRetryCallback
      // raise it again on failure.
      fragment.linkedAccountCount--;
      row.setMasked(true);
      row.setSelectable(false);
      fragment.adapter.notifyDataSetChanged();
      fragment.retrySmsCard(row, position);
   }

   @Override
   public void onCancel() {
      row.setMasked(false);
      row.setSelectable(true);
      row.setSelected(false);
      row.setOptional(false);
      row.setPrimary(false);

      fragment.adapter.notifyDataSetChanged();
   }
}
