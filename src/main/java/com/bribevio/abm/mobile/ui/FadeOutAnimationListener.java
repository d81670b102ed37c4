/*
 * Runs when the spent panel's fade-out ends: it hides the panel, re-enables the offer list that
 * was disabled while the panel showed, and makes the adapter rebind every row.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final HomeFragment fragment;
    final LinearLayout layout;
    final RecyclerView recyclerView;

    FadeOutAnimationListener(HomeFragment homeFragment, LinearLayout spentPanel, RecyclerView recyclerView)

    {
        this.fragment = homeFragment;
        this.layout = spentPanel;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An alpha animation does not change the view's visibility, so without this the panel
        // would show again at full opacity once the animation ends.
        layout.setVisibility(View.GONE);
        recyclerView.setEnabled(true);
        // The list must already have an adapter here.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
