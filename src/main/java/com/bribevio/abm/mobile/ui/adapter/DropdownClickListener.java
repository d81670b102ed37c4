/*
 * Opens the card-selection drop-down of a ResolveCardAdapter row on click, but only while its text
 * is empty (null or zero length, per TextUtils.isEmpty). Once a value is present, the click leaves
 * the list closed.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.text.TextUtils;
import android.view.View;

class DropdownClickListener implements View.OnClickListener {
    final ResolveCardAdapter owner;
    final ResolveCardAdapter.CardViewHolder holder;

    DropdownClickListener(ResolveCardAdapter owner, ResolveCardAdapter.CardViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(holder.cardSelection.getText())) {
            holder.cardSelection.showDropDown();
        }
    }
}
