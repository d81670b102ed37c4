/*
 * Handles editor actions on the offers search box: it sends the typed text as the chosen category,
 * shows the clear icon for non-empty text and hides the keyboard.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final OffersAdapter.SearchHolder holder;
    final OffersAdapter owner;

    SearchEditorListener(OffersAdapter.SearchHolder holder, OffersAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (owner.listener != null) {
            owner.listener.onCategorySelected(v.getText().toString());
        }
        if (!TextUtils.isEmpty(v.getText()
                .toString())) {
            holder.searchEditText.setClearIconVisible(true);
        }
        owner.hideKeyboard(v);
        // Returning true consumes the action, so the default action for the IME key does not run.
        return true;
    }
}
