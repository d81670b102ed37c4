/*
 * Sends a click on the next-step view to the fragment's listener as a sign-up request; with no
 * listener set, the click does nothing.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final RegistrationEntryFragment fragment;

    NextStepClickListener(RegistrationEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onSignUp();
        }
    }
}
