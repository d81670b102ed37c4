/*
 * Receives the best-brands reply for the card detail screen. On success it closes the shared
 * progress dialog and hands the brands and the stored view to the fragment; on error it closes the
 * dialog and shows the error.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.model.BestBrands;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class BestBrandsCallback implements ResponseListener<BestBrands> {

    final BestCardDetailFragment fragment;
    final View view;

    BestBrandsCallback(BestCardDetailFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSuccess(BestBrands bestBrands) {
        DialogUtils.dismissProgressDialog();
        // The view kept from construction is passed along with the brands.
        fragment.showBestBrands(bestBrands, view);
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getHostActivity(), error, true);
    }
}
