/*
 * Click listener that re-enables the clicked view and starts a review for the bound offer by
 * passing its id to onWriteReviewClicked.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class OfferClickListener implements View.OnClickListener {
    final OfferLaunch fragment;
    final Offer offer;

    OfferClickListener(OfferLaunch baseOfferDetailActivity, Offer offer2) {
        fragment = baseOfferDetailActivity;
        offer = offer2;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(true);
        fragment.onWriteReviewClicked(offer.getId());
    }
}
