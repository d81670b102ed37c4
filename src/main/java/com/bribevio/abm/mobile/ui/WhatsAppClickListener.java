/*
 * Handles the share button for the package named in onClick. When that package is installed, the
 * activity shares through it with the code 103; otherwise the not-installed dialog shows that
 * app's label.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;

class WhatsAppClickListener implements View.OnClickListener {
    final ReferUsActivity activity;
    WhatsAppClickListener(ReferUsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String whatsAppPack = "com.whatsapp";
        if (activity.isPackageInstalled(whatsAppPack)) {
            activity.shareViaApp(whatsAppPack, 103);
        } else {
            DialogUtils.showAppNotInstalledDialog(activity,activity.getString(R.string.whats_app));
        }

    }
}
