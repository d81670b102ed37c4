package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final SearchView.ResetAction holder;
    final SearchView owner;

    ResetClickListener(SearchView.ResetAction holder, SearchView owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The owner's listener is optional. A click with none set does nothing.
        if (holder.outer.listener != null) {
            holder.outer.listener.onReset();
        }
    }
}
