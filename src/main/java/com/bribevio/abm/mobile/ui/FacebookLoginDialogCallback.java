/*
 * Handles the two answers to a Facebook sign-in dialog. Declining ends the Facebook session, and
 * accepting logs in with the profile held in user.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.FBUser;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.FacebookUtils;

class FacebookLoginDialogCallback implements DialogUtils.DialogListener {
    final LoginActivity activity;
    final FBUser user;

    FacebookLoginDialogCallback(LoginActivity activity, FBUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
        FacebookUtils.logout();
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        DialogUtils.showProgressDialog(activity, activity.getString(R.string.logging_in));
        // Logs in with the profile's email, its Facebook id and the literal "facebook", rather
        // than with anything typed on the form.
        activity.loginWithCredentials(user.getEmail(), "facebook", null, user.getFacebookId());
    }
}
