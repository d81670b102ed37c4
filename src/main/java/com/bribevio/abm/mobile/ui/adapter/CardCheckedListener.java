/*
 * Forwards each check change of a conflict row's checkbox to the adapter's onCardCheckChanged,
 * together with the conflict item, the row's holder and the adapter position captured when the row
 * was bound; the button argument itself is not used.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.ui.items.CardConflictItem;

class CardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ResolveSmsCardAdapter adapter;
    final CardConflictItem item;
    final ResolveSmsCardAdapter.CardTypeItemHolder holder;
    final int position;

    CardCheckedListener(ResolveSmsCardAdapter adapter, CardConflictItem item, ResolveSmsCardAdapter.CardTypeItemHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        adapter.onCardCheckChanged(isChecked, item, holder, position);
    }
}
