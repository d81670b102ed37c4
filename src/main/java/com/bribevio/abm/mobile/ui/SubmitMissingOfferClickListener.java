/*
 * Submit button handler for ReportMissingOfferActivity. It reads the selected card from the
 * spinner and the text of the offer name and description fields, then passes them to submitReport.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.util.Logger;

class SubmitMissingOfferClickListener implements View.OnClickListener {
  final ReportMissingOfferActivity activity;

  SubmitMissingOfferClickListener(ReportMissingOfferActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    int selectedPosition = activity.cardSpinner.getSelectedItemPosition();
    // The adapter is expected to hold Card items, the same as in CardSelectedListener.
    Card selectedCard =
        (Card) activity.cardSpinner.getAdapter().getItem(selectedPosition);
    // Only the card's id is sent. The name is used just for logging.
    int cardId = selectedCard.getId();
    // Neither text field is trimmed or checked here before submitting.
    String offerName = activity.offerNameField.getText().toString();
    String offerDescription = activity.descriptionField.getText().toString();

    Logger.debug(ReportMissingOfferActivity.TAG, "selectedCard: " + selectedCard.getName());

    activity.submitReport(offerName, cardId, offerDescription);
  }
}
