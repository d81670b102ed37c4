/*
 * When an amount result arrives, asks the activity to send its stored messages; the reported
 * maximum amount itself is not used.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.sms.callback.AmountCallback;

/**
 * Home double callback.
 */
class HomeDoubleCallback implements AmountCallback {

  final HomeActivity activity;

  HomeDoubleCallback(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Double maxAmount) {
    activity.sendStoredMessages();
  }
}
