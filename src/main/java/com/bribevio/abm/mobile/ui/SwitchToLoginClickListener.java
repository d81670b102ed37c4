/*
 * Moves to the login page: it closes the open dialog, selects pager page 0 and fills the focused
 * field with the given email.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.DialogUtils;

class SwitchToLoginClickListener implements View.OnClickListener{
    final LoginActivity activity;
    final String email;

    SwitchToLoginClickListener(LoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        activity.viewPager.setCurrentItem(0);
        activity.fillFocusedField(email);
    }
}
