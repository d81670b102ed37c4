/*
 * Routes the two buttons of a DialogUtils dialog to an optional EditCardFragment.UnlinkListener,
 * and dismisses the dialog before either button's action runs.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

/**
 * Dialog listener for the card unlink dialog: confirm unlinks, cancel keeps the card.
 */
class ConflictDialogListener implements DialogUtils.DialogListener {

   final EditCardFragment fragment;

   final EditCardFragment.UnlinkListener callback;

   ConflictDialogListener(EditCardFragment fragment, EditCardFragment.UnlinkListener callback) {
      this.fragment = fragment;
      this.callback = callback;
   }

   @Override
   public void onPositive(Dialog dialog) {
      dialog.dismiss();
      // With a null callback the dialog simply closes and nothing else happens.
      if (callback != null) {
         callback.onConfirm();
      }
   }

   @Override
   public void onNegative(Dialog dialog) {
      dialog.dismiss();

      if (callback != null) {
         callback.onCancel();
      }
   }
}
