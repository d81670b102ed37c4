/*
 * Stores in the OfferSection the list position at which scrolling came to rest, so the section
 * keeps the place where the user last stopped.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final OffersAdapter owner;
    final OfferSection tracker;

    LoadMoreScrollListener(OffersAdapter owner, OfferSection tracker) {
        this.owner = owner;
        this.tracker = tracker;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so a position is stored only once scrolling
        // settles, not on every drag or fling step.
        if (newState == 0) {
            // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it;
            // any other layout manager throws ClassCastException.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = manager.findFirstCompletelyVisibleItemPosition();
            // With no completely visible item, the first visible one is used in its place, so some
            // position is always stored.
            if (pos != RecyclerView.NO_POSITION)
                tracker.setPosition(pos);
            else {
                int pos2 = manager.findFirstVisibleItemPosition();
                // If nothing is visible at all, this returns NO_POSITION (-1), and that value is
                // stored.
                tracker.setPosition(pos2);
            }
        }
    }
}
