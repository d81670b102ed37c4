/*
 * Puts the bound card item into the selected state on its first click: it becomes primary,
 * non-optional and no longer selectable, and ResolveSmsCardAdapter then redraws all rows.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class EditModeClickListener implements View.OnClickListener {
    final ResolveSmsCardAdapter parent;
    final SmsCardAccountDetail item;

    EditModeClickListener(ResolveSmsCardAdapter parent, SmsCardAccountDetail item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The guard makes any further click on an already selected item a no-op, so no extra full
        // refresh is triggered.
        if (!item.isSelected()) {
            item.setSelected(true);
            item.setPrimary(true);
            item.setOptional(false);
            item.setSelectable(false);
            parent.notifyDataSetChanged();
        }
    }
}
