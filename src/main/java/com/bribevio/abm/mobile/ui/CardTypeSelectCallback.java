/*
 * Receives the SMS card list for the card-type screen and hands it to the activity's initFragment.
 * The progress dialog is dismissed on every outcome, and an error dialog is shown on failure.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;

class CardTypeSelectCallback implements ResponseListener<SmsCardList> {
    final CardTypeSelectActivity activity;

    CardTypeSelectCallback(CardTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(activity, error, false);
    }

    @Override
    public void onSuccess(SmsCardList response) {
        String status = response.getStatus();
        // A null or empty status fails this check and leads to the generic error dialog.
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success") ) {
            ArrayList<SmsCardAccount> smsAccounts = response.getSmsCardList();
            // The fragment is set up before the progress dialog is dismissed.
            activity.initFragment(smsAccounts);

            DialogUtils.dismissProgressDialog();
        }
        else {
            DialogUtils.dismissProgressDialog();
            DialogUtils.showErrorDialog(activity, false);
        }
    }
}
