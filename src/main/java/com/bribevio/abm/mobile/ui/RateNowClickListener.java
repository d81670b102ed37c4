/*
 * Handles the rate now button: closes the dialog, opens the store page, then records that the
 * rating prompt was shown.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class RateNowClickListener implements View.OnClickListener {
    final RateAppDialogFragment dialog;
    RateNowClickListener(RateAppDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.openPlayStore();
        dialog.saveRatingShown();
    }
}
