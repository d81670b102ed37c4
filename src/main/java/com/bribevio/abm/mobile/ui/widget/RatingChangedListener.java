package com.bribevio.abm.mobile.ui.widget;

import android.widget.RatingBar;

/**
 * Helper class to handle updating submit button status on change of rating.
 *
 */
class RatingChangedListener implements RatingBar.OnRatingBarChangeListener {
    final WriteReviewFragment fragment;

    RatingChangedListener(WriteReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Enables submit on any change, even to zero. SubmitClickListener rechecks that the rating
        // is positive.
        fragment.submitButton.setEnabled(true);
    }
}
