/*
 * Forwards a tap on the success screen's home button to the fragment's listener as a dismissal of
 * that screen; without a listener the tap is ignored.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class SuccessHomeClickListener implements View.OnClickListener {
    final DelightSuccessFragment fragment;

    SuccessHomeClickListener(DelightSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null)
            fragment.listener.onSuccessDismissed();
    }
}
