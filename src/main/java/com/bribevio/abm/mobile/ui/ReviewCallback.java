/*
 * Handles the answer to a submitted rating or review on OfferLaunch, closing the progress dialog
 * first. A missing or failed response, or an error, shows an error dialog and calls
 * notifyRatingChanged. Success reloads the offer, shows a confirmation and passes the rating to
 * the adapter.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class ReviewCallback implements ResponseListener<GenericResponse> {
    final OfferLaunch host;
    final String reviewText;

    final float rating;

    ReviewCallback(OfferLaunch this0, String reviewTextPara, float ratingPara) {
        host = this0;
        reviewText = reviewTextPara;
        rating = ratingPara;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        DialogUtils.dismissProgressDialog();
        if (response == null || response.isServerResponseFailure()) {
            // error dialog
            DialogUtils.showErrorDialog(host, false);

            host.notifyRatingChanged();
        } else {
            Logger.info(OfferLaunch.TAG, response.toString());

            host.refreshOffer();

            String title = host.getString(R.string.write_review_detail_done_title);
            String msg = host.getString(R.string.write_review_detail_done_msg);

            // rating without review text
            if (TextUtils.isEmpty(reviewText)) {
                // A rating without text, such as reviewText "" or null, gets an empty title and
                // the thank-you message instead of the review-done pair.
                title = "";
                msg = host.getString(R.string.thank_you_for_rating);
            }

            // Tells the confirm dialog whether the screen was opened with the WRITE_REVIEW launch
            // type.
            boolean writeReview = host.launchType == OfferLaunch.LaunchType.WRITE_REVIEW;

            host.showConfirmDialog(title, msg, writeReview);

            host.setRatingOnAdapter(rating);
        }
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();

        host.notifyRatingChanged();

        DialogUtils.showErrorDialog(host, error,
                false);
    }
}
