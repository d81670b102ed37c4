/*
 * Passes a tap on a card row's arrow to the adapter's listener, with the row position, its radio
 * group and the arrow image. The listener is read at tap time, and nothing happens when none is
 * set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class ConflictToggleListener implements View.OnClickListener {
    final SelectCardTypeAdapter adapter;
    final int position;
    final SelectCardTypeAdapter.CardTypeHolder holder;

    ConflictToggleListener(SelectCardTypeAdapter selectCardTypeAdapter, int position, SelectCardTypeAdapter.CardTypeHolder holder) {
        this.adapter = selectCardTypeAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (adapter.listener != null)
            adapter.listener.onConflictToggled(position, holder.radioGroup, holder.conflictToggler);
    }
}
