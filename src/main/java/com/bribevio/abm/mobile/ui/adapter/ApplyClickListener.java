/*
 * Applies a card choice on click. It marks the bound SmsCardAccountDetail valid, available and
 * primary, clears its required flag, and asks ResolveCardAdapter to flip the holder's card to its
 * front face.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class ApplyClickListener implements View.OnClickListener {
    final ResolveCardAdapter owner;
    final SmsCardAccountDetail item;
    final ResolveCardAdapter.CardViewHolder holder;

    ApplyClickListener(ResolveCardAdapter owner, SmsCardAccountDetail item, ResolveCardAdapter.CardViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        item.setValid(true);
        item.setAvailable(true);
        item.setPrimary(true);
        item.setRequired(false);
        owner.flipToFront(item, holder);
        // The adapter's listener may be unset, so the new-card callback is skipped instead of
        // being called on null.
        if(owner.listener!=null) {
            owner.listener.onNewCard();
        }
    }
}
