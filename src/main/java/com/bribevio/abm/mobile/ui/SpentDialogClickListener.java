/*
 * Handles taps on the add-card suggestion in the spent panel. Only when the fragment's listener is
 * set does it fade the panel out and then notify the listener of the dismissal; otherwise the tap
 * does nothing and the panel stays.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

class SpentDialogClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final LinearLayout layout;
    final RecyclerView recyclerView;

    SpentDialogClickListener(HomeFragment homeFragment, LinearLayout spentPanel, RecyclerView recyclerView)

    {
        this.fragment = homeFragment;
        this.layout = spentPanel;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        if (fragment.homeListener != null) {
            fragment.hideSpentDialog(layout, recyclerView);
            fragment.homeListener.onSpentDialogDismissed();
        }
    }
}
