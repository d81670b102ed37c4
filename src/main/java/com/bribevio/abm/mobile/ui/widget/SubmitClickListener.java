/*
 * On click, passes the current comment and rating to the fragment's submit method, doing nothing
 * while the rating is zero.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.view.View;

/**
 * Listener to handle submit button on click
 *
 */
class SubmitClickListener implements View.OnClickListener {
    final WriteReviewFragment fragment;

    SubmitClickListener(WriteReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final String comment = fragment.commentInput.getComment();
        // The comment may be empty, and only the rating decides whether anything is sent.
        if (fragment.ratingBar.getRating() > 0) {
            fragment.submitReview(comment, fragment.ratingBar.getRating());
        }
    }
}
