package com.bribevio.abm.mobile.ui.adapter;

import com.bribevio.abm.mobile.ui.widget.ClearableEditText;

class ClearTextListener implements ClearableEditText.ClearListener {
    final SearchView.SearchField holder;
    final SearchView owner;

    ClearTextListener(SearchView.SearchField holder, SearchView owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClear() {
        // Clearing reports an empty query to the owner's listener, if one is set, so the results
        // can be reset. It then hides the keyboard.
        if (holder.outer.listener != null) {
            holder.outer.listener.onSearch("");
        }
        holder.outer.hideKeyboard(holder.searchEditText);
    }
}
