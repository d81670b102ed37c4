/*
 * Picasso load callback that gives the target ImageView a rounded white stroke background once its
 * image loads, and clears the background with resource 0 when the load fails.
 */
package com.bribevio.abm.mobile.ui;

import android.widget.ImageView;

import com.bribevio.abm.mobile.R;

class HighlightListener implements com.squareup.picasso.Callback {
    final OfferLaunch fragment;
    final ImageView view;

    HighlightListener(OfferLaunch baseOfferDetailActivity, ImageView imageView) {
        this.fragment = baseOfferDetailActivity;
        this.view = imageView;
    }

    @Override
    public void onSuccess() {
        view.setBackgroundResource(R.drawable.rounded_stroke_white);
    }

    @Override
    public void onError() {
        view.setBackgroundResource(0);
    }
}
