/*
 * Receives brands from the brand manager and gives them to the card detail fragment as search
 * suggestions; errors are ignored.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.BrandManager;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.RestError;

import java.util.ArrayList;

class BrandListCallback implements BrandManager.BrandCallback {

    final BestCardDetailFragment fragment;

    BrandListCallback(BestCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RestError error) {
        //noop
    }

    @Override
    public void onBrandsLoaded(ArrayList<Brand> brands) {
        if (fragment.getHostActivity() != null) {
            // The update is posted to the UI thread; with no host activity the brands are dropped.
            fragment.getHostActivity().runOnUiThread(new BrandListUpdateRunnable(this, brands));
        }
    }
}
