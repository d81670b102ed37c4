/*
 * Closes a feedback result dialog. When finishOnClose is set, the positive button also finishes
 * the fragment's activity.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class FeedbackDialogListener implements DialogUtils.DialogListener {

   final FeedbackActivityFragment fragment;

   final boolean finishOnClose;
   

   FeedbackDialogListener(FeedbackActivityFragment fragment, boolean finishOnClose) {
      this.fragment = fragment;
      this.finishOnClose = finishOnClose;
   }

   @Override
   public void onPositive(Dialog dialog) {
      dialog.dismiss();
      if (finishOnClose) {
         fragment.getActivity().finish();
      }
   }

   @Override
   public void onNegative(Dialog dialog) {
      // The negative button never finishes the activity, whatever finishOnClose is.
      dialog.dismiss();
   }
}
