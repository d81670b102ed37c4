/*
 * Receives the best-brands response. When it holds at least one offer, it starts a new thread that
 * maps the offers to brands and reports them through the BrandCallback. A null or empty response
 * produces no callback at all, while errors go straight to the callback's onError.
 */
package com.bribevio.abm.mobile.manager;

import com.bribevio.abm.mobile.model.BestBrands;
import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

import java.util.ArrayList;

class BestBrandsListener implements ResponseListener<BestBrands> {
    final BrandManager manager;
    final BrandManager.BrandCallback callback;

    BestBrandsListener(BrandManager manager, BrandManager.BrandCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BestBrands response) {
        if (response != null) {
            if (response.getBestBrands() != null && response.getBestBrands().size() > 0) {
                ArrayList<Offer> offers = response.getBestBrands();
                // Sized to the offer count because BrandListBuilder adds exactly one brand per
                // offer.
                final ArrayList<Brand> brands = new ArrayList<Brand>(offers.size());
                new Thread(new BrandListBuilder(this, offers, brands)).start();
            }
        }
    }

    @Override
    public void onError(RestError e) {
        callback.onError(e);
    }
}
