/*
 * Listens to a favourite toggle at a given position: it clears fromReviewSheet, sets the result
 * code to -1 on a related-offer detail and to 0 otherwise, then calls setFavourite(0, isChecked,
 * position).
 */
package com.bribevio.abm.mobile.ui;

import android.widget.CompoundButton;

class OfferCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OfferLaunch outer;
    final int position;

    OfferCheckedChangeListener(OfferLaunch baseOfferDetailActivity, int index) {
        this.outer = baseOfferDetailActivity;
        this.position = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        outer.fromReviewSheet = false;
        if (outer.isRelatedOfferDetail()) {
            outer.setResultCode(-1);
        } else {
            outer.setResultCode(0);
        }
        outer.setFavourite(0, isChecked, position);
    }
}
