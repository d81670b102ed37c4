/*
 * Listens for the result of a user registration on behalf of the activity and only logs whether it
 * succeeded, under the activity's log tag.
 */
package com.bribevio.abm.mobile.ui;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IRegisterRequestListener;
import com.bribevio.abm.mobile.util.Logger;

/**
 * Home Register listener.
 */
class HomeRegisterListener extends IRegisterRequestListener {

  final HomeActivity activity;

  HomeRegisterListener(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRegisterCallback(final StatusCodeObjectWrapper statusCodeObjectWrapper) {
    // Success is judged only by the wrapped status code; any other status reaches the failure log.
    if (statusCodeObjectWrapper.getStatusCode().isSuccessful()) {
      Logger.debug(HomeActivity.logTag, "getFocus user registration success");
    } else {
      Logger.debug(HomeActivity.logTag, "getFocus user registration failed");
    }
  }

  /**
   * Response callbacks go unchanged to the superclass behaviour.
   */
  @Override public void onResponseCallback(StatusCodeObjectWrapper statusCodeObjectWrapper) {
    super.onResponseCallback(statusCodeObjectWrapper);
  }
}
