/*
 * Confirms the bound card item on click by passing it to onCardConfirmed on the ResolveCardAdapter
 * listener; when no listener is set, the click does nothing.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class CardViewSelectClickListener implements View.OnClickListener {
    final ResolveCardAdapter owner;
    final SmsCardAccountDetail item;

    CardViewSelectClickListener(ResolveCardAdapter owner, SmsCardAccountDetail item) {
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
