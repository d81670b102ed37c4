/*
 * When run, shows a confirm dialog on the activity with the stored title, message and button text.
 * It wires in DialogCallback, so either button leads to the activity's routeAfterCardCheck.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.util.DialogUtils;

class ShowDialogRunnable implements Runnable {

    final SmsProcessingScreenActivity activity;

    final String message;
    final String title;
    final String buttonText;

    ShowDialogRunnable(SmsProcessingScreenActivity activity, String title, String message, String buttonText) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    @Override
    public void run() {
        DialogUtils.showConfirmDialog(activity, title, message, buttonText, null, new DialogCallback(this));
    }
}
