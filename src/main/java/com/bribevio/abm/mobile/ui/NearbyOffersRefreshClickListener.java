/*
 * Forwards a tap to onNearbyAction on the static NearbyOffersFragment.listener and does nothing
 * while that listener is null; the stored fragment is not read.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class NearbyOffersRefreshClickListener implements View.OnClickListener {
    final NearbyOffersFragment fragment;

    NearbyOffersRefreshClickListener(NearbyOffersFragment nearbyOffersFragment) {
        this.fragment = nearbyOffersFragment;
    }

    @Override
    public void onClick(View v) {
        if (NearbyOffersFragment.listener != null) {
            NearbyOffersFragment.listener.onNearbyAction();
        }
    }
}
