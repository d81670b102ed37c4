/*
 * Turns a pick in an adapter-backed list, such as the autofill dropdown, into a brand selection
 * reported to the adapter's listener.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.model.Brand;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final OffersAdapter owner;

    BrandItemClickListener(OffersAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's current adapter, and positions at or past its count are
        // ignored; with 5 items, position 5 is skipped.
        if (parent.getAdapter().getCount() > position) {
            Brand brand = (Brand) parent.getAdapter().getItem(position);
            if(owner.listener != null)
                owner.listener.onBrandSelected(brand);
        }
    }
}
