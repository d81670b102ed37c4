/*
 * A Runnable that scrolls the review screen's RecyclerView to the position findRecyclerView
 * returns.
 */
package com.bribevio.abm.mobile.ui;

class ReviewRefresher implements Runnable {
    final OfferDetailWriteReviewActivity activity;

    ReviewRefresher(OfferDetailWriteReviewActivity this0) {
        activity = this0;
    }

    @Override
    public void run() {
        int position = activity.findRecyclerView();
        activity.recyclerView.scrollToPosition(position);
    }
}
