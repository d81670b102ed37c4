/*
 * Click handler for a ResolveCardAdapter card row. It first hides the soft keyboard through
 * KeyboardUtils using the adapter's context, then requests focus on the clicked view.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.util.KeyboardUtils;

class SecondSlotClickListener implements View.OnClickListener {
    final ResolveCardAdapter.CardViewHolder slot;
    final ResolveCardAdapter panel;

    SecondSlotClickListener(ResolveCardAdapter.CardViewHolder holder, ResolveCardAdapter adapter) {
        this.slot = holder;
        this.panel = adapter;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this.panel.context, view);
        view.requestFocus();
    }
}
