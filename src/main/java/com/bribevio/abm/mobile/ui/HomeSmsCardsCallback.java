/*
 * Handles the SMS card list response: on success the activity first receives the list and then
 * refreshes its cards, while errors are silently dropped.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.network.ResponseListener;

/**
 * Home SMS cards callback.
 */
class HomeSmsCardsCallback implements ResponseListener<SmsCardList> {

  final HomeActivity activity;

  HomeSmsCardsCallback(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(final SmsCardList smsCardList) {
    activity.onSmsCardsFound(smsCardList);
    activity.refreshSmsCards();
  }

  @Override
  public void onError(final RestError error) { /* Do nothing here. */ }
}
