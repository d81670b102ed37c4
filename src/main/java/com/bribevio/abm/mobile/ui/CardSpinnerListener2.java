/*
 * Keeps the add-card submit button in step with the spinner: it is enabled for a card item whose
 * id is not -1 and disabled for -1. Clearing the selection changes nothing.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.ui.widget.StateChangeSpinner;
import com.bribevio.abm.mobile.util.Logger;

class CardSpinnerListener2 implements AdapterView.OnItemSelectedListener {

    final AddCardActivityFragment fragment;

    CardSpinnerListener2(AddCardActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        AddCardActivityFragment.CardItem selectedCard = (AddCardActivityFragment.CardItem) ((StateChangeSpinner) adapterView).getAdapter().getItem(i);
        Logger.debug(AddCardActivityFragment.TAG, "selectedCard: " + selectedCard.getLabel());

        if (selectedCard != null) {
            // The item is the adapter's entry at the selected position, the same one
            // AddCardClickListener later reads through getSelectedItem.
            fragment.submitButton.setEnabled(selectedCard.getId() != -1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
