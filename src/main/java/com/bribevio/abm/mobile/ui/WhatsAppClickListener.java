package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;

/**
 * Shares through the given package with request code 103 when it is installed, or says it is
 * missing.
 */
class WhatsAppClickListener implements View.OnClickListener {
    final ReferUsActivity activity;
    WhatsAppClickListener(ReferUsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String whatsAppPack = "com.whatsapp";
        if (ReferUsActivity.access$1800(activity, whatsAppPack)) {
            ReferUsActivity.access$1700(activity, whatsAppPack, 103);
        } else {
            DialogUtils.showAppNotInstalledDialog(activity,activity.getString(R.string.whats_app));
        }

    }
}
