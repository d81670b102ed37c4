/*
 * Cancels a card edit on click. It puts the bound item back into an invalid, required and active
 * state with primary and optional cleared, redraws every row of ResolveCardAdapter, then reports
 * onCancelAll to the adapter's listener.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class CancelClickListener implements View.OnClickListener {
    final ResolveCardAdapter owner;
    final SmsCardAccountDetail item;

    CancelClickListener(ResolveCardAdapter owner, SmsCardAccountDetail item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setValid(false);
        item.setPrimary(false);
        item.setOptional(false);
        item.setRequired(true);
        item.setActive(true);
        owner.notifyDataSetChanged();
        owner.listener.onCancelAll();
    }
}
