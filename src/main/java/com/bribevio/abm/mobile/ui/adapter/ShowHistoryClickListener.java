/*
 * A click calls the adapter listener's onAddCard; when no listener is set, the click is ignored.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class ShowHistoryClickListener implements View.OnClickListener {
    final OffersAdapter owner;

    ShowHistoryClickListener(OffersAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null)
            owner.listener.onAddCard();
    }
}
