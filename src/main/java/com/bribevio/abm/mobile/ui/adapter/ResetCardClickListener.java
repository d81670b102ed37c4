/*
 * Returns a card row in ResolveSmsCardAdapter to its unselected starting state. The selected index
 * is set to -1, the item is no longer valid, primary, optional or selected, it becomes selectable
 * again, and all rows are redrawn.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class ResetCardClickListener implements View.OnClickListener {
    final ResolveSmsCardAdapter parent;
    final SmsCardAccountDetail item;

    ResetCardClickListener(ResolveSmsCardAdapter parent, SmsCardAccountDetail item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setSelectedIndex(-1);
        item.setValid(false);
        item.setPrimary(false);
        item.setOptional(false);
        item.setSelectable(true);
        item.setSelected(false);
        parent.notifyDataSetChanged();
    }
}
