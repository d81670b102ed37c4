/*
 * Handles taps on the home screen's floating button by passing a sign-in request to the fragment's
 * listener; when no listener is set, the tap does nothing.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class AddCardFabListener implements View.OnClickListener {
    final HomeFragment fragment;

    AddCardFabListener(HomeFragment homeFragment)

    {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.homeListener != null) {
            fragment.homeListener.onSignInRequested();
        }
    }
}
