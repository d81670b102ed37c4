/*
 * Handles the card list reply for the conflict activity. It closes the progress dialog, then
 * stores and shows the conflicted cards on a success status, or shows an error.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class SmsCardListCallback implements ResponseListener<SmsCardList> {

    final CardConflictResolveActivity activity;

    SmsCardListCallback(CardConflictResolveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(activity, error, true);
    }

    @Override
    public void onSuccess(SmsCardList cardList) {
        // A null list gives a null status, which falls to the error branch.
        String status = (cardList != null) ? cardList.getStatus() : null;
        DialogUtils.dismissProgressDialog();

        // The status is matched ignoring case; a null, empty or other status shows the generic
        // error dialog.
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
            activity.conflictedCards = cardList.getSmsCardList();
            activity.showConflicts(activity.conflictedCards);
        } else {
            DialogUtils.showErrorDialog(activity, true);
        }
    }
}
