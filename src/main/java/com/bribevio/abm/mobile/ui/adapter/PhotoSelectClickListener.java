/*
 * Handles a tap on an affiliation image in ResolveCardAdapter. The tapped ImageView, the item, the
 * position and the list are passed to onAffiliationSelected, and then the item's other cards are
 * replaced by getCardsByAffiliation for the item and its current description.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

import java.util.List;

class PhotoSelectClickListener implements View.OnClickListener {
    final ResolveCardAdapter owner;
    final SmsCardAccountDetail item;
    final int position;
    final List list;

    PhotoSelectClickListener(ResolveCardAdapter owner, SmsCardAccountDetail item, int position, List list) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        owner.onAffiliationSelected((ImageView) v, item, position, list);
        // The description is read after onAffiliationSelected returns, so the lookup uses whatever
        // value the item holds at that point.
        item.setOtherCards(owner.getCardsByAffiliation(item, item.getDescription()));
    }
}
