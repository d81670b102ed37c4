/*
 * Click handler for the add-card submit button; it reads the spinner's current item and starts
 * validation with that card's id.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.Logger;

class AddCardClickListener implements View.OnClickListener {

    final AddCardActivityFragment fragment;

    AddCardClickListener(AddCardActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AddCardActivityFragment.CardItem selectedCard = (AddCardActivityFragment.CardItem) fragment.cardSpinner.getSelectedItem();
        if (selectedCard != null) {
            int cardId = selectedCard.getId();
            // An id of -1 is never validated; CardSpinnerListener2 also disables the submit button
            // for that id.
            if (cardId != -1) {
                Logger.debug(AddCardActivityFragment.TAG, "Card Id: " + cardId);
                fragment.validateCard(cardId);
            }
        }
    }

}
