/*
 * Click handler for a ResolveCardAdapter conflict title row: a tap requests focus on the clicked
 * view, so the header gains focus when it is focusable.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class GroupFocusListener implements View.OnClickListener {
    final ResolveCardAdapter.ConflictTitleViewHolder group;
    final ResolveCardAdapter panel;

    GroupFocusListener(ResolveCardAdapter.ConflictTitleViewHolder holder, ResolveCardAdapter adapter) {
        this.group = holder;
        this.panel = adapter;
    }

    @Override
    public void onClick(View view) {
        view.requestFocus();
    }
}
