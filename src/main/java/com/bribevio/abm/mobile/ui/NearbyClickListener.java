/*
 * Handles taps on the toolbar's nearby icon by calling the fragment's onRefreshClicked, which
 * forwards a refresh request.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class NearbyClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NearbyClickListener(HomeFragment homeFragment)

    {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRefreshClicked();
    }
}
