/*
 * Submits the rating built up on the OptionItem at index 0. Its index, the comment saved by
 * EditTextChangeListener and the weight saved by RatingChangeListener go to onRatingSubmitted.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.listitem.OptionItem;

class SettingsSaveListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    SettingsSaveListener(OfferDetailAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        OptionItem item = (OptionItem) owner.items.get(0);
        float rating = item.getWeight();
        String comment = item.getText();
        int position = item.getIndex();
        owner.listener.onRatingSubmitted(position, comment, rating);
    }
}
