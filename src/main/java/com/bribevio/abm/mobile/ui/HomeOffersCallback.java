/*
 * Handles the home-offers response. Both outcomes dismiss the progress dialog and request
 * best-card offers. A null response or an error sets the cache flag, so the next onCreate forces a
 * refresh, and then reports the failure. A response whose status equals "success", ignoring case,
 * goes to handleOffers; any other status is dropped silently.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;

import com.bribevio.abm.mobile.model.HomeOffers;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class HomeOffersCallback implements ResponseListener<HomeOffers> {
    final HomeFragment fragment;

    HomeOffersCallback(HomeFragment homeFragment)

    {
        this.fragment = homeFragment;
    }

    @Override
    public void onSuccess(HomeOffers response) {
        fragment.dismissDialog();
        fragment.openEarnPoints();
        if (fragment.getActivity() != null) {
            if (response == null) {
                fragment.saveLoadFromCache(true);
                DialogUtils.showErrorDialog(fragment.getActivity(), false);
            }  else {
                String status = response.getStatus();
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                    fragment.handleOffers(response);
                }
            }
        }
    }

    @Override
    public void onError(RestError error) {
        fragment.saveLoadFromCache(true);
        fragment.openEarnPoints();
        fragment.dismissDialog();
        fragment.showError(error);
    }
}
