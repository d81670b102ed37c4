/*
 * Handles the email share button: when the activity's onLoginError check returns true it shares by
 * email, and otherwise it shows the dialog saying the email client is not installed.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;

class EmailClickListener implements View.OnClickListener {
    final ReferUsActivity activity;
    EmailClickListener(ReferUsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.onLoginError()) {
            activity.shareViaEmail() ;
        } else {
            DialogUtils.showAppNotInstalledDialog(activity,activity.getString(R.string.email_client));
        }
    }
}
