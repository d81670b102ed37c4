/*
 * Forwards every click to the activity's openAddCard, whichever view was clicked.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class SmsActionClickListener implements View.OnClickListener {

    final SmsProcessingScreenActivity activity;

    SmsActionClickListener(SmsProcessingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddCard();
    }
}
