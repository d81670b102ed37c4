/*
 * Handles the rate later button: closes the dialog and, when a listener is set, reports the
 * dialog's stored position to it.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class RateLaterClickListener implements View.OnClickListener {
    final RateAppDialogFragment dialog;
    RateLaterClickListener(RateAppDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onDismissed(dialog.position);
        }

    }
}
