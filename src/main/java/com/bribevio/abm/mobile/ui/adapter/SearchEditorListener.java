package com.bribevio.abm.mobile.ui.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final SearchView.SearchField holder;
    final SearchView owner;

    SearchEditorListener(SearchView.SearchField holder, SearchView owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Always returns true, so every editor action is consumed. The search callback fires even
        // for empty text, and the keyboard is hidden afterwards.
        if (holder.outer.listener != null) {
            holder.outer.listener.onSearch(v.getText().toString());
        }
        if (!TextUtils.isEmpty(v.getText()
                .toString())) {
            // The clear icon is only shown here, never hidden, so hiding it is left to the field
            // itself.
            holder.searchEditText.setClearIconVisible(true);
        }
        holder.outer.hideKeyboard(v);
        return true;
    }
}
