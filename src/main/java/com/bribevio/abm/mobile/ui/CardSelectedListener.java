/*
 * Listens for a card being picked in the spinner on ReportMissingOfferActivity. It logs the chosen
 * card and asks the activity to refresh its state.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.widget.StateChangeSpinner;
import com.bribevio.abm.mobile.util.Logger;

class CardSelectedListener implements AdapterView.OnItemSelectedListener {
  final ReportMissingOfferActivity activity;

  CardSelectedListener(ReportMissingOfferActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    StateChangeSpinner spinner = (StateChangeSpinner) parent;
    // The adapter is expected to hold Card items, because the cast fails for anything else.
    Card selectedCard = (Card) spinner.getAdapter().getItem(position);
    Logger.debug(ReportMissingOfferActivity.TAG, "selectedCard: " + selectedCard.getName());
    // The listener passes no card to the activity. updateState is only told that the selection
    // changed.
    activity.updateState();
  }

  /**
   * When the selection is cleared, nothing happens.
   */
  @Override public void onNothingSelected(AdapterView<?> parent) {}
}
