/*
 * Passes a tap on retry from the failure screen to the fragment's listener as a
 * wallet-registration request, carrying the data string given at construction; without a listener
 * nothing happens.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DelightFailureFragment fragment;
    final String data;

    RetryClickListener(DelightFailureFragment fragment, String data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null)
            fragment.listener.onWalletRegistrationRequired(data);
    }
}
