package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

/**
 * Reports the item as clicked when a listener is set, and otherwise does nothing.
 */
class SelectClickListener implements View.OnClickListener {
    final ResolveCardAdapter owner;
    final SmsCardAccountDetail item;

    SelectClickListener(ResolveCardAdapter owner, SmsCardAccountDetail item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener!=null) {
            owner.listener.onCardConfirmed(item);
        }
    }
}
