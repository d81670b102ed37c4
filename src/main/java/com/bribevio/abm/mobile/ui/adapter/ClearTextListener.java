/*
 * Handles the clear icon of the offers search box: it sends an empty category to the adapter's
 * listener, if one is set, then hides the keyboard.
 */
package com.bribevio.abm.mobile.ui.adapter;

import com.bribevio.abm.mobile.ui.widget.ClearableEditText;

class ClearTextListener implements ClearableEditText.ClearListener {
    final OffersAdapter.SearchHolder holder;
    final OffersAdapter owner;

    ClearTextListener(OffersAdapter.SearchHolder holder, OffersAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClear() {
        if (owner.listener != null) {
            owner.listener.onCategorySelected("");
        }
        owner.hideKeyboard(holder.searchEditText);
    }
}
