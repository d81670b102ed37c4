/*
 * Tells a LoginActivity host which view on the login screen gained focus, and logs every focus
 * change.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.Logger;

class LoginFocusChangeListener implements View.OnFocusChangeListener {

    final LoginFragment owner;

    LoginFocusChangeListener(LoginFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.debug(LoginFragment.TAG, "onFocusChange: v : " + v + " hasFocus: " + hasFocus);
        // Loss of focus is only logged, so the activity keeps the last focused view; a detached
        // fragment or a host of another type is skipped.
        if (hasFocus && owner.getActivity() != null) {
            if (owner.getActivity() instanceof LoginActivity) {
                LoginActivity activity = (LoginActivity) owner.getActivity();
                activity.setCurrentFocusedView(v);
            }
        }
    }
}
