/*
 * Forwards a tap on the failure screen's home button to the fragment's listener as a dismissal;
 * without a listener the tap does nothing.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final DelightFailureFragment fragment;

    HomeClickListener(DelightFailureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null)
            fragment.listener.onFailureDismissed();
    }
}
