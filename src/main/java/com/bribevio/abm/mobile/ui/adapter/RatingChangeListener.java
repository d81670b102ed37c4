/*
 * Stores each new rating from the bar as the weight of the OptionItem at index 0 of the offer
 * detail adapter's items, where SettingsSaveListener later reads it.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.RatingBar;

import com.bribevio.abm.mobile.model.listitem.OptionItem;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final OfferDetailAdapter owner;


    RatingChangeListener(OfferDetailAdapter adapter) {
        owner = adapter;
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // The value is read back from the bar rather than taken from the callback's float
        // argument.
        float rating = ratingBar.getRating();
        OptionItem item = (OptionItem) owner.items.get(0);
        item.setWeight(rating);
        item.setVisible(item.isVisible());
    }

}
