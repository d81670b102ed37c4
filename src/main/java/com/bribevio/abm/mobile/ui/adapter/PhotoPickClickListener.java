/*
 * Handles a tap on an affiliation image in ResolveSmsCardAdapter. The tapped ImageView, the item,
 * the position and the list go to onAffiliationImageSelected, and then the item's other cards are
 * replaced by the result of filterByAffiliation on the item's current description.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

import java.util.List;

class PhotoPickClickListener implements View.OnClickListener {
    final ResolveSmsCardAdapter parent;
    final SmsCardAccountDetail item;
    final int position;
    final List list;

    PhotoPickClickListener(ResolveSmsCardAdapter parent, SmsCardAccountDetail item, int position, List list) {
        this.parent = parent;
        this.item = item;
        this.position = position;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be an ImageView; for any other view the cast throws
        // ClassCastException.
        parent.onAffiliationImageSelected((ImageView) v, item, position, list);
        item.setOtherCards(parent.filterByAffiliation(item, item.getDescription()));
    }
}
