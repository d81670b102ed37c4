/*
 * Handles the reply to an offers request, closing the progress dialog in every case. Offers are
 * added as cards, while an error or a null list shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;

class OffersResponseCallback implements ResponseListener<ArrayList<Offer>> {
    final MakeItPersonalFragment fragment;

    OffersResponseCallback(MakeItPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, true);
    }

    @Override
    public void onSuccess(ArrayList<Offer> result) {
        DialogUtils.dismissProgressDialog();
        // A detached fragment gets neither cards nor a dialog, since there is no activity to show
        // them in.
        if (fragment.getActivity() != null) {
            if (result != null) {
                fragment.addOfferCards(result);
            } else {
                DialogUtils.showErrorDialog(fragment.getActivity(), true);
            }
        }
    }
}
