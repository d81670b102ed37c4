/*
 * Button handler for the dialog shown by UserSession.showSessionExpired. The positive button logs
 * out, opens the login screen and finishes the activity, while the negative button only closes the
 * dialog.
 */
package com.bribevio.abm.mobile.util;

import android.app.Dialog;
import android.content.Context;

final class SessionExpiredListener implements DialogUtils.DialogListener {
    final Context context;

    SessionExpiredListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        UserSession.logoutAndFinish(context);
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
