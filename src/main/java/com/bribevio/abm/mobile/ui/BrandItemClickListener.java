/*
 * Handles a tap on a brand in the card detail screen's list by hiding the keyboard and loading
 * that brand's offers.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.model.Brand;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final BestCardDetailFragment fragment;

    BrandItemClickListener(BestCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the adapter's count is ignored; for example, with 3 items a tap at
        // position 3 does nothing.
        if (parent.getAdapter().getCount() > position) {
            Brand brand = (Brand) parent.getAdapter().getItem(position);
            int brandId = brand.getId();
            // With no view the click is ignored; the null argument loads offers by brand id
            // only.
            if (fragment.getView() != null) {
                fragment.hideKeyboard(fragment.getView());

                fragment.loadBrandOffers(null, brandId, fragment.getView());
            }
        }
    }
}
