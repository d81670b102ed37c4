/*
 * Click handler for a ResolveCardAdapter card type row: a tap requests focus on the clicked view,
 * so the row gains focus when it is focusable.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class ThirdSlotFocusListener implements View.OnClickListener {
    final ResolveCardAdapter.CardTypeViewHolder slot;
    final ResolveCardAdapter panel;

    ThirdSlotFocusListener(ResolveCardAdapter.CardTypeViewHolder holder, ResolveCardAdapter adapter) {
        this.slot = holder;
        this.panel = adapter;
    }

    @Override
    public void onClick(View view) {
        view.requestFocus();
    }
}
