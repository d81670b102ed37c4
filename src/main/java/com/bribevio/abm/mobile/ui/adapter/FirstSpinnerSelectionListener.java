/*
 * Records a spinner choice into a CardConflictItem. It first hides the soft keyboard through
 * ResolveSmsCardAdapter.hideKeyboard, then stores the chosen position and the card name at that
 * index as the item's message. Clearing the selection changes nothing.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.ui.items.CardConflictItem;

class FirstSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final ResolveSmsCardAdapter parent;
    final CardConflictItem model;

    FirstSpinnerSelectionListener(ResolveSmsCardAdapter parent, CardConflictItem model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        parent.hideKeyboard(selectedItemView);
        model.setPosition(position);
        // The position indexes getCardNames() directly; for example, position 2 stores
        // getCardNames()[2], and a shorter array throws ArrayIndexOutOfBoundsException.
        model.setMessage(model.getCardNames()[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
