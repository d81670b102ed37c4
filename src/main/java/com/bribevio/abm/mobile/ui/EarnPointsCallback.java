/*
 * Handles the earn-points request for EarnPointsActivity. It dismisses the progress dialog, then
 * either shows an error, or stores the response on the activity, builds list items from its
 * actions and sets up the adapter with them.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.EarnPointResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class EarnPointsCallback implements ResponseListener<EarnPointResponse> {
    final EarnPointsActivity activity;

    EarnPointsCallback(EarnPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EarnPointResponse earnPointResponse) {
        DialogUtils.dismissProgressDialog();
        // A null response or a non-success status shows the error with false. A success that lacks
        // actions or terms shows it with true, as a network error does.
        if ((earnPointResponse == null) || !earnPointResponse.isStatusSuccess()) {
            DialogUtils.showErrorDialog(activity, false);
        }
        else {
            if ((earnPointResponse.getGmActions() == null) ||
                    (earnPointResponse.getTermsAndConitions() == null)) {
                DialogUtils.showErrorDialog(activity, true);
            }
            else {
                // The response and the items are stored on the activity before the adapter is set
                // up.
                activity.earnPointResponse = earnPointResponse;
                activity.earnItems = activity.buildEarnItems(earnPointResponse.getGmActions());
                activity.setupAdapter(activity.earnItems);
            }
        }
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(activity, error, true);
    }
}
