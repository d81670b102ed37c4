/*
 * Handles the response to the best-card-offers request that the fragment's openEarnPoints starts;
 * both outcomes are logged. On success, if the fragment is still attached, the best-card cache
 * flag is set to false, so the next such request passes false.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.model.BestBrands;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

class HomeBestBrandsCallback implements ResponseListener<BestBrands> {
    final HomeFragment homeFragment;

    HomeBestBrandsCallback(HomeFragment homeFragment)

    {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(BestBrands response) {

        Logger.debug(HomeFragment.TAG, "Best card offers loaded");
        if (homeFragment.getActivity() != null) {
            AppPrefs.setBestCardCache(homeFragment.getActivity(), false);
        }
    }

    @Override
    public void onError(RestError error) {
        Logger.debug(HomeFragment.TAG, "Best card offers loading failed");
    }
}
