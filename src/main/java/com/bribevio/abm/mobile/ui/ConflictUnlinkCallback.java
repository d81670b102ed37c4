/*
 * Answers the unlink dialog for a card conflict item. Confirming enables the item, lowers
 * linkedAccountCount and calls EditCardFragment.access$2000 with the stored position and count.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.ui.items.CardConflictItem;

class ConflictUnlinkCallback implements EditCardFragment.UnlinkListener {
   final EditCardFragment fragment;

   final CardConflictItem item;

   final int position;
   final int count;

   ConflictUnlinkCallback(EditCardFragment fragment, CardConflictItem item, int position, int count) {
      this.fragment = fragment;
      this.item = item;
      this.position = position;
      this.count = count;
   }

   @Override
   public void onConfirm() {
      item.setEnabled(true);
      fragment.adapter.notifyDataSetChanged();
      fragment.linkedAccountCount--;
      EditCardFragment.access$2000(fragment, position, count);
   }

   @Override
   public void onCancel() {
      // Cancelling both disables the item and marks it resolved.
      item.setEnabled(false);
      item.setResolved(true);
      fragment.adapter.notifyDataSetChanged();
   }
}
