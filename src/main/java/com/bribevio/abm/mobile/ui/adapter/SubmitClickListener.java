package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final SearchView.SubmitAction holder;
    final SearchView owner;

    SubmitClickListener(SearchView.SubmitAction holder, SearchView owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The owner's listener is optional. A submit with none set does nothing.
        if (holder.outer.listener != null) {
            holder.outer.listener.onSubmit();
        }
    }
}
