/*
 * Handles the offers response, always dismissing the progress dialog first. A null list shows an
 * error. Any other list is stored in OfferManager when it is non-empty and is then passed to the
 * fragment's handleOffers.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.OfferManager;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class TasteOffersCallback implements ResponseListener<ArrayList<Offer>> {

    final TasteOfferActivityFragment fragment;

    TasteOffersCallback(TasteOfferActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RestError apiError) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), apiError, false);
    }

    @Override
    public void onSuccess(ArrayList<Offer> offerList) {
        DialogUtils.dismissProgressDialog();
        Logger.debug(TasteOfferActivityFragment.TAG, "fetchOffers: offerList: " + offerList);
        if (offerList == null) {
            DialogUtils.showErrorDialog(fragment.getActivity(), false);
        } else {
            // An empty list is not stored but still reaches handleOffers, so the fragment sees the
            // empty result.
            if (!offerList.isEmpty()) {
                OfferManager.getInstance().storeOffers(offerList);
            }
            fragment.handleOffers(offerList);
        }
    }
}
