/*
 * Handles the server reply to a feedback submission. Both callbacks dismiss the progress dialog
 * first. A status of "success", matched ignoring case, shows the feedback result dialog, while any
 * other status or a network error shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class FeedbackSubmitCallback implements ResponseListener<GenericResponse> {


   final FeedbackActivityFragment fragment;


   FeedbackSubmitCallback(FeedbackActivityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(GenericResponse response) {
      DialogUtils.dismissProgressDialog();
      // A detached fragment drops the reply without showing any dialog.
      if (fragment.getActivity() != null) {
         if (response.getStatus().equalsIgnoreCase("success")) {
            // The title and message come from string resources, and true is passed as the third
            // argument.
            fragment.showResultDialog(fragment.getString(R.string.feedback_title), fragment.getString(R.string.feedback_msg), true);
         } else {
            DialogUtils.showErrorDialog(fragment.getActivity(), false);
         }
      }
   }

   @Override
   public void onError(RestError error) {
      DialogUtils.dismissProgressDialog();
      DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
   }
}
