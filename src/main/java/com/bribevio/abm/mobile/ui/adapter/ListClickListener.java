/*
 * Hands the list captured at construction to the offer detail adapter listener's showReviews on
 * click. The listener is called without a null check, so it must already be set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import java.util.ArrayList;

class ListClickListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final ArrayList list;

    ListClickListener(OfferDetailAdapter adapter, ArrayList list) {
        owner = adapter;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        owner.listener.showReviews(list);
    }
}
