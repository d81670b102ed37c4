/*
 * Forwards a tap on a brand logo to the adapter's listener, passing the brand that was captured
 * when this listener was built for the row.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Brand;

class BrandClickListener implements View.OnClickListener {
    final OffersAdapter owner;
    final Brand brand;

    BrandClickListener(OffersAdapter owner, Brand brand) {
        this.owner = owner;
        this.brand = brand;
    }

    @Override
    public void onClick(View v) {
        // While no listener is set on the adapter, the tap is dropped silently.
        if (owner.listener != null)
            owner.listener.onBrandLogoClicked(brand);
    }
}
