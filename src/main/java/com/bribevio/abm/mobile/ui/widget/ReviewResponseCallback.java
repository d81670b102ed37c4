/*
 * Handles the server reply to a rating submission. Both callbacks first dismiss the shared
 * progress dialog, then show either an error dialog or a confirmation through the fragment. On
 * success it returns quietly if the fragment is no longer attached, and it treats a null or failed
 * response as a generic error. Otherwise it chooses the confirmation text by whether the submitted
 * comment was empty.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

/**
 * Response handler class to handle response of review submission.
 *
 */
class ReviewResponseCallback implements ResponseListener<GenericResponse> {
    final WriteReviewFragment fragment;
    final String comment;

    ReviewResponseCallback(WriteReviewFragment fragment, String comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onSuccess(GenericResponse response) {

        // Hide progress dialog
        DialogUtils.dismissProgressDialog();

        // Check if fragment is valid
        if (fragment.getActivity() == null) {
            return;
        }

        // A null response is handled the same way as a failure reported by the server.
        if (response == null || response.isServerResponseFailure()) {
            // Display generic error here
            DialogUtils.showErrorDialog(fragment.getActivity(), false);
            return;
        }

        // Prepare confirmation dialog data
        String title = fragment.getString(R.string.write_review_detail_done_title);
        String msg = fragment.getString(R.string.write_review_detail_done_msg);
        boolean hasReview = true;
        // With no comment, the title is emptied and a rating-only thank-you message replaces the
        // default text. hasReview records which case applied.
        if (TextUtils.isEmpty(comment)) {
            hasReview = false;
            title = "";
            msg = fragment.getString(R.string.thank_you_for_rating);
        }

        // Display confirmation dialog
        fragment.showConfirmation(title, msg, hasReview);
    }

    @Override
    public void onError(RestError restError) {
        // Hide progress dialog
        DialogUtils.dismissProgressDialog();

        // Display error dialog
        DialogUtils.showErrorDialog(fragment.getActivity(), restError, false);
    }
}
