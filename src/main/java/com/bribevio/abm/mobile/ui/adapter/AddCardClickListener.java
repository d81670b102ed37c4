/*
 * Passes a tap on the add-card button to the adapter's AddCardListener. The listener is read when
 * the tap happens, and the tap is ignored if none is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class AddCardClickListener implements View.OnClickListener {
    final MyCardsAdapter.AddCardViewHolder holder;
    final MyCardsAdapter adapter;

    AddCardClickListener(MyCardsAdapter.AddCardViewHolder holder, MyCardsAdapter adapter) {

        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onAddCardClicked();
    }
}
