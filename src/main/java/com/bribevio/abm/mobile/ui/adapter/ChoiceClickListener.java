/*
 * Opens the link for a tapped choice row by passing the row's secondary text and then its primary
 * text to the offer detail adapter's listener, if one is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.TwoLineItem;

class ChoiceClickListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final TwoLineItem choice;

    ChoiceClickListener(OfferDetailAdapter adapter, TwoLineItem choice) {
        owner = adapter;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.openOfferLink(choice.getSecondaryText(), choice.getPrimaryText());
        }
    }
}
