/*
 * Click handler for a ResolveCardAdapter bank row: a tap requests focus on the clicked view, so
 * the row gains focus when it is focusable.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class FirstSlotFocusListener implements View.OnClickListener {
    final ResolveCardAdapter.BankViewHolder slot;
    final ResolveCardAdapter panel;

    FirstSlotFocusListener(ResolveCardAdapter.BankViewHolder holder, ResolveCardAdapter adapter) {
        this.slot = holder;
        this.panel = adapter;
    }

    @Override
    public void onClick(View view) {
        view.requestFocus();
    }
}
