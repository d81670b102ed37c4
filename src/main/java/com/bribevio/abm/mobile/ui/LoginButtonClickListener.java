/*
 * Starts a Facebook login from the login screen when a network is available; otherwise it shows
 * the no-network dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginFragment owner;
    final View view;

    LoginButtonClickListener(LoginFragment fragment, View view) {
        owner = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (ConnectivityUtils.isNetworkAvailable(owner.getActivity())) {
            // Only a LoginActivity host can run the login: the button is disabled first, and the
            // activity sets itself as the listener before the login starts.
            if (owner.getActivity() instanceof LoginActivity) {
                owner.setFacebookButtonEnabled(view, false);
                LoginActivity loginActivity = (LoginActivity) owner.getActivity();
                loginActivity.setListener(loginActivity);
                loginActivity.startFacebookLogin();
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(owner.getActivity(), false);
        }
    }
}
