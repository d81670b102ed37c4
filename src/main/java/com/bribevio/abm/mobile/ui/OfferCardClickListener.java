/*
 * Handles taps on the first-offer card: the offer goes to the fragment, which opens it only when a
 * network is available, and the first-offer panel is then hidden in either case.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.bribevio.abm.mobile.model.Offer;

class OfferCardClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Offer offer;
    final LinearLayout layout;

    OfferCardClickListener(HomeFragment homeFragment, Offer offer, LinearLayout panel)

    {
        this.fragment = homeFragment;
        this.offer = offer;
        this.layout = panel;
    }

    @Override
    public void onClick(View view) {
        fragment.onOfferSelected(offer);
        layout.setVisibility(View.GONE);
    }
}
