/*
 * Saves the card chosen in ResolveCardAdapter onto the bound item. The adapter's selectedCard
 * supplies the label and the color code stored through setIssuer2. The item is masked with valid,
 * optional and primary cleared, the listener gets onCardDeleted with the page index, and all rows
 * redraw.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class SaveSelectedClickListener implements View.OnClickListener {
    final ResolveCardAdapter owner;
    final ResolveCardAdapter.CardViewHolder holder;
    final SmsCardAccountDetail item;

    SaveSelectedClickListener(ResolveCardAdapter owner, ResolveCardAdapter.CardViewHolder holder, SmsCardAccountDetail item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.confirmButton.setVisibility(View.GONE);
        // Reads the adapter's current selectedCard, so a card has to have been picked before this
        // button is clicked.
        String cardName = owner.selectedCard.getName();
        String colorCode = owner.selectedCard.getColorCode();
        item.setLabel(cardName);
        item.setValid(false);
        item.setOptional(false);
        item.setPrimary(false);
        item.setMasked(true);
        item.setIssuer2(colorCode);
        owner.listener.onCardDeleted(item, item.getPageIndex());
        owner.notifyDataSetChanged();
    }
}
