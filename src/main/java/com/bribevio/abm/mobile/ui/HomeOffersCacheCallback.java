/*
 * Sits between ApiManager and a fragment's listener for the home offers request. A non-null
 * response has its non-empty offer list stored in the OfferManager singleton, then goes to the
 * listener. A null response dismisses the fragment's dialog and shows a generic error without
 * calling the listener.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Activity;

import com.bribevio.abm.mobile.manager.OfferManager;
import com.bribevio.abm.mobile.model.HomeOffers;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;

class HomeOffersCacheCallback implements ResponseListener<HomeOffers> {
    final BaseFragment fragment;
    final ResponseListener callback;

    HomeOffersCacheCallback(BaseFragment this0, ResponseListener callbackCtx) {
        this.fragment = this0;
        this.callback = callbackCtx;
    }

    @Override
    public void onSuccess(HomeOffers response) {
        if (response != null) {
            ArrayList<Offer> offers = response.getOffers();
            if (offers != null && !offers.isEmpty()) {
                OfferManager om = OfferManager.getInstance();
                om.storeOffers(offers);
            }

            // The progress dialog from loadHomeOffers stays open here; the listener must close it.
            callback.onSuccess(response);
        } else {
            fragment.dismissDialog();

            Activity activity = fragment.getActivity();
            DialogUtils.showErrorDialog(activity, false);
        }
    }

    @Override
    public void onError(RestError error) {
        // Errors go straight to the listener, which also has to close the dialog.
        callback.onError(error);
    }
}
