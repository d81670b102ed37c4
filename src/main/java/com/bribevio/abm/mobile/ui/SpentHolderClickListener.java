/*
 * Handles taps on the container around the spent panel: it first passes the fragment's pause
 * request to the listener, if any, then fades the panel out, and the list is re-enabled when the
 * fade ends.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

class SpentHolderClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final LinearLayout layout;
    final RecyclerView recyclerView;

    SpentHolderClickListener(HomeFragment homeFragment, LinearLayout spentPanel, RecyclerView recyclerView)

    {
        this.fragment = homeFragment;
        this.layout = spentPanel;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        fragment.onHomeRefresh();
        fragment.hideSpentDialog(layout, recyclerView);
    }
}
