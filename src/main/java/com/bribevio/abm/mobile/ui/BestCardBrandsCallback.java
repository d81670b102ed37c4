/*
 * Handles the brand list reply for the best-card screen. On success it closes the progress dialog,
 * shows the brands and then opens the search; on error it closes the dialog and shows the error.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.BestBrands;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class BestCardBrandsCallback implements ResponseListener<BestBrands> {

    final BestCardFragment fragment;

    BestCardBrandsCallback(BestCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BestBrands bestBrands) {
        DialogUtils.dismissProgressDialog();
        fragment.showBrands(bestBrands);

        // The search is opened only after showBrands has returned.
        fragment.openSearch();
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getHostActivity(), error, true);
    }
}
