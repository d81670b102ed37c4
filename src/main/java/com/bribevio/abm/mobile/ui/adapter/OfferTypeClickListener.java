/*
 * Passes the OfferTypeActivateButton captured at construction to the offer detail adapter
 * listener's onActivateClicked when clicked, and skips the call if no listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.OfferTypeActivateButton;

class OfferTypeClickListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final OfferTypeActivateButton button;

    OfferTypeClickListener(OfferDetailAdapter adapter, OfferTypeActivateButton button) {
        owner = adapter;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onActivateClicked(button);
        }
    }

}
