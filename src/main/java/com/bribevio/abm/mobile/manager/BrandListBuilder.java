/*
 * Fills the given brand list with each offer's brand in offer order, then passes the list to the
 * listener's callback on the same thread. Since BestBrandsListener runs it on a new thread, the
 * callback must not touch views directly.
 */
package com.bribevio.abm.mobile.manager;

import com.bribevio.abm.mobile.model.Offer;

import java.util.ArrayList;

class BrandListBuilder implements Runnable {
    final BestBrandsListener outer;
    final ArrayList offers;
    final ArrayList brands;
    BrandListBuilder(BestBrandsListener outer, ArrayList offers, ArrayList brands) {
        this.outer = outer;
        this.offers = offers;
        this.brands = brands;
    }
    @Override
    public void run() {
        for (Object offer : offers) {
            brands.add(((Offer) offer).getBrand());
        }
        outer.callback.onBrandsLoaded(brands);
    }
}
