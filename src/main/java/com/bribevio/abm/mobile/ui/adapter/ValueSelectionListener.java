/*
 * Copies a spinner selection into the bound CardConflictItem: the chosen position and
 * getCardNames()[position] become the item's position and message. The position has to fall within
 * the names array. Clearing the selection leaves the item untouched.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.ui.items.CardConflictItem;

class ValueSelectionListener implements AdapterView.OnItemSelectedListener {
    final ResolveSmsCardAdapter parent;
    final CardConflictItem model;

    ValueSelectionListener(ResolveSmsCardAdapter parent, CardConflictItem model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        model.setPosition(position);
        model.setMessage(model.getCardNames()[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
