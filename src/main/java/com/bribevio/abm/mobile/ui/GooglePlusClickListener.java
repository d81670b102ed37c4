/*
 * Handles the share button for the package named in onClick: it shares through that app when the
 * activity finds the package installed, and otherwise shows the not-installed dialog with that
 * app's label.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;

class GooglePlusClickListener implements View.OnClickListener {
    final ReferUsActivity activity;
    GooglePlusClickListener(ReferUsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String whatsAppPack = "com.google.android.apps.plus";
        if (activity.isPackageInstalled(whatsAppPack)) {
            activity.shareViaGooglePlus();
        } else {
            DialogUtils.showAppNotInstalledDialog(activity,activity.getString(R.string.google_plus));
        }
    }
}
