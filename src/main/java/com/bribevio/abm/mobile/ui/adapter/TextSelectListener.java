/*
 * Asks the offer detail adapter's listener to show the message string captured at construction.
 * The listener is called without a null check.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class TextSelectListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final String flag;

    TextSelectListener(OfferDetailAdapter adapter, String flag) {
        owner = adapter;
        this.flag = flag;
    }

    @Override
    public void onClick(View view) {
        owner.listener.showMessage(flag);
    }
}
