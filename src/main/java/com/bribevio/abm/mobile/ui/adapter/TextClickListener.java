/*
 * Passes its fixed string to the offer detail adapter listener's onItemClicked on every click. The
 * listener must already be set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class TextClickListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final String text;

    TextClickListener(OfferDetailAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onItemClicked(text);
    }
}
