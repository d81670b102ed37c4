/*
 * Starts a login attempt on each click, whichever view was clicked.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final LoginFragment owner;

    SubmitClickListener(LoginFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.attemptLogin();
    }
}
