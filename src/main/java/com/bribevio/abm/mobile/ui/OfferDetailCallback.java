/*
 * Receives a full Offer for an OfferLaunch screen and binds it, using the launch type and list
 * position given at creation. A null offer, a server failure or a transport error each close the
 * progress dialog and show an error dialog with true as its flag. While reviewEnabled is set, the
 * first successful reply also tracks use, binds views and sends the share action, then clears the
 * flag so later replies skip that step.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class OfferDetailCallback implements ResponseListener<Offer> {
    final OfferLaunch activity;
    final OfferLaunch.LaunchType launchType;
    final int position;

    OfferDetailCallback(OfferLaunch baseOfferDetailActivity, OfferLaunch.LaunchType launchType2, int position2) {
        this.activity = baseOfferDetailActivity;
        this.launchType = launchType2;
        this.position = position2;
    }

    @Override
    public void onResponse(Offer offer) {
        DialogUtils.dismissProgressDialog();
        if (offer == null) {
            DialogUtils.showErrorDialog(activity, true);
            Logger.debug(OfferLaunch.TAG, "response == null");
        } else if (!offer.isServerResponseFailure()) {
            if (activity.reviewEnabled) {
                activity.trackOfferUsed(launchType, offer);
                activity.bindViews();
                activity.sendShareAction();
                activity.reviewEnabled = false;
            }
            Logger.verbose(OfferLaunch.TAG, offer.toString());
            // The fetched offer is merged with the data held at position, and the merged item is
            // bound, together with an empty Integer list and the items built from it.
            Offer item = activity.mergeOfferData(position, offer);
            activity.bindOfferDetail(launchType, item, new ArrayList<Integer>(), activity.buildOfferItems(item, launchType));
        } else {
            DialogUtils.showErrorDialog(activity, true);
            Logger.debug(OfferLaunch.TAG, "response == null");
        }
    }

    @Override
    public void onError(RestError restError) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(activity, restError, true);
        Logger.verbose(OfferLaunch.TAG, restError.getMessage());
    }
}
