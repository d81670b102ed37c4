package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.ui.items.CardConflictItem;

/**
 * Writes the chosen spinner position to the model and copies the card name at that index into its
 * message.
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final ResolveSmsCardAdapter parent;
    final CardConflictItem model;

    SpinnerSelectionListener(ResolveSmsCardAdapter parent, CardConflictItem model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        model.setPosition(position);
        // The spinner adapter must list the same entries, in the same order, as getCardNames(), or
        // this index goes out of range.
        model.setMessage(model.getCardNames()[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
