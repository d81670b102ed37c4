/*
 * Carries a brand list to the UI thread and passes it there to the owner's fragment as
 * suggestions.
 */
package com.bribevio.abm.mobile.ui;

import java.util.ArrayList;

class BrandListUpdateRunnable implements Runnable {

    final BrandListCallback owner;
    final ArrayList brands;

    BrandListUpdateRunnable(BrandListCallback owner, ArrayList list) {
        this.owner = owner;
        this.brands = list;
    }

    @Override
    public void run() {
        owner.fragment.setBrandSuggestions(brands);
    }
}
