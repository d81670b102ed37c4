/*
 * Closes a dialog for ReportMissingOfferActivity. The positive button can also finish the
 * activity, depending on the flag given to the constructor.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class DialogDismissListener implements DialogUtils.DialogListener {
  final ReportMissingOfferActivity activity;
  final boolean finishOnDismiss;

  DialogDismissListener(ReportMissingOfferActivity activity, boolean finishOnDismiss) {
    this.activity = activity;
    this.finishOnDismiss = finishOnDismiss;
  }

  @Override public void onPositive(Dialog dialog) {
    dialog.dismiss();
    // Only the positive button finishes the activity. The negative button only dismisses the
    // dialog.
    if (finishOnDismiss) {
      activity.finish();
    }
  }

  @Override public void onNegative(Dialog dialog) {
    dialog.dismiss();
  }
}
