/*
 * Handles the reply to a missing-offer report. The progress dialog is always closed first. A
 * "success" status shows the success message through the activity's result dialog, and any other
 * status or a transport error shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class MissingOfferReportCallback implements ResponseListener<GenericResponse> {
  final ReportMissingOfferActivity activity;

  MissingOfferReportCallback(ReportMissingOfferActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(GenericResponse genericResponse) {
    //Dismiss progress show
    DialogUtils.dismissProgressDialog();

    String status = genericResponse.getStatus();
    // Status is matched without regard to case, so any other value counts as failure.
    if (status.equalsIgnoreCase("success")) {
      // The success dialog is shown with an empty title, so it carries only the message string.
      String title = "";
      String message = activity.getString(R.string.report_missing_offer_success_msg);
      // The final true is passed to showResultDialog on the success path.
      activity.showResultDialog(title, message, true);
    } else {
      // The error dialog is given false here, just as it is on the RestError path below.
      DialogUtils.showErrorDialog(activity, false);
    }
  }

  @Override public void onError(RestError error) {
    //Dismiss progress show
    DialogUtils.dismissProgressDialog();
    DialogUtils.showErrorDialog(activity, error, false);
  }
}
