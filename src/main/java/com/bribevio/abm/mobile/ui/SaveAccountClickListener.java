/*
 * Save button handler for a validated account: it keeps the AccountResponse given at construction
 * and, with a network, routes to account selection with it and finishes the activity; otherwise it
 * shows the no-network dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

class SaveAccountClickListener implements View.OnClickListener {

    final AddAccountValidationActivity activity;
    final AccountResponse response;

    SaveAccountClickListener(AddAccountValidationActivity activity, AccountResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        if (ConnectivityUtils.isNetworkAvailable(activity)) {
            activity.routeToAccountSelection(response);
            activity.finish();
        } else {
            ConnectivityUtils.showNoNetworkDialog(activity, false);
        }
    }

}
