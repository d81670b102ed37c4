/*
 * Opens the brand page named by the string captured at construction when clicked, through the
 * offer detail adapter's listener if it is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class TextActionListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final String text;

    TextActionListener(OfferDetailAdapter adapter, String flag) {
        owner = adapter;
        text = flag;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.openBrandPage(text);
        }
    }
}
