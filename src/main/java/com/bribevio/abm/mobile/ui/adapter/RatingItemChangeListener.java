/*
 * Submits a rating as soon as the bar changes. It passes the MeasureItem's count as the position,
 * no comment, and the new value to onRatingSubmitted, without a null check on the listener.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.RatingBar;

import com.bribevio.abm.mobile.model.listitem.MeasureItem;

class RatingItemChangeListener implements RatingBar.OnRatingBarChangeListener {

    final OfferDetailAdapter owner;

    final MeasureItem rating;

    RatingItemChangeListener(OfferDetailAdapter adapter, MeasureItem rating) {
        owner = adapter;
        this.rating = rating;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        owner.listener.onRatingSubmitted(rating.getCount(), null, v);
    }
}
