/*
 * Receives the outcome of a format request for the activity: success makes the activity store the
 * current time, while any error is ignored.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.format.FormatManager.FormatCallback;

/**
 * Home data callback.
 */
class HomeDataCallback implements FormatCallback {

  final HomeActivity activity;

  HomeDataCallback(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    activity.storeCurrentTime();
  }

  @Override
  public void onError(RestError error) { /* Do nothing here. */ }
}
