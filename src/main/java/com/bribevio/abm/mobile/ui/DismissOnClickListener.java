/*
 * Handles taps by setting the given panel GONE, so it takes no layout space; the fragment it keeps
 * is never touched by the click.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;

class DismissOnClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    final LinearLayout layout;

    DismissOnClickListener(HomeFragment homeFragment, LinearLayout panel)

    {
        this.fragment = homeFragment;
        this.layout = panel;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
    }
}
