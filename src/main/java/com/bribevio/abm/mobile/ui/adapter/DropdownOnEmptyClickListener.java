/*
 * Shows the cardSelectionField drop-down of a ResolveSmsCardAdapter row on click, but only while
 * the field holds no text, as judged by TextUtils.isEmpty for both null and zero length. A field
 * that already has a value keeps its suggestions hidden.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.text.TextUtils;
import android.view.View;

class DropdownOnEmptyClickListener implements View.OnClickListener {
    final ResolveSmsCardAdapter parent;
    final ResolveSmsCardAdapter.CardItemHolder holder;

    DropdownOnEmptyClickListener(ResolveSmsCardAdapter parent, ResolveSmsCardAdapter.CardItemHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(holder.cardSelectionField.getText())) {
            holder.cardSelectionField.showDropDown();
        }
    }
}
