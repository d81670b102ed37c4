/*
 * On click, hides the row's confirm-or-cancel button, clears the item's valid, optional and
 * primary flags, and masks the item. It then reports the item with its page index to the
 * ResolveSmsCardAdapter listener through onCardDeleted and redraws all rows.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class SaveCardClickListener implements View.OnClickListener {
    final ResolveSmsCardAdapter parent;
    final ResolveSmsCardAdapter.CardItemHolder holder;
    final SmsCardAccountDetail item;

    SaveCardClickListener(ResolveSmsCardAdapter parent, ResolveSmsCardAdapter.CardItemHolder holder, SmsCardAccountDetail item) {
        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.confirmOrCancelButton.setVisibility(View.GONE);
        item.setValid(false);
        item.setOptional(false);
        item.setPrimary(false);
        item.setMasked(true);
        // The listener is called before the refresh, so any list changes it makes appear in the
        // same redraw.
        parent.listener.onCardDeleted(item, item.getPageIndex());
        parent.notifyDataSetChanged();
    }
}
