/*
 * Receives brands loaded through BrandManager and moves them onto the UI thread of the adapter's
 * context, which must be an Activity. It posts a BrandsPostRunnable there that carries this
 * callback, with its holder, and the loaded list.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.app.Activity;

import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.manager.BrandManager;

import java.util.ArrayList;

class BrandLoadCallback implements BrandManager.BrandCallback {
    final OffersAdapter owner;
    final OffersAdapter.AutofillSearchHolder holder;

    BrandLoadCallback(OffersAdapter owner, OffersAdapter.AutofillSearchHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onError(RestError error) {
    }

    @Override
    public void onBrandsLoaded(final ArrayList<Brand> brands) {
        // If the context is not an Activity, the cast throws; the catch prints the trace and the
        // brands are never shown.
        try {
            ((Activity) owner.context).runOnUiThread(new BrandsPostRunnable(this, brands));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
