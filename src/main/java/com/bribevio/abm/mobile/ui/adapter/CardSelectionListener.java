/*
 * Reacts to any check change of an account row's checkbox by rebinding every row and then
 * reporting the account and its bind-time position through the adapter's listener; the new checked
 * value is not read.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class CardSelectionListener implements CompoundButton.OnCheckedChangeListener {
    final ResolveSmsCardAdapter adapter;
    final SmsCardAccountDetail item;
    final int position;

    CardSelectionListener(ResolveSmsCardAdapter adapter, SmsCardAccountDetail item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        adapter.notifyDataSetChanged();
        adapter.listener.onAffiliationSelected(item, position);
    }
}
