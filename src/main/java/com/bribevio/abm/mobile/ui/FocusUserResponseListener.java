/*
 * Checks the status of a user lookup from the messaging SDK. If it is not successful, the user is
 * registered through HomeActivity.registerFocusUser; a successful status is only logged.
 */
package com.bribevio.abm.mobile.ui;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IFetchUserResponseListener;

import com.bribevio.abm.mobile.util.Logger;

class FocusUserResponseListener extends IFetchUserResponseListener {
   final HomeActivity activity;

   FocusUserResponseListener(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFetchUserResponseCallback(StatusCodeObjectWrapper resultObject) {
      // Any non-successful status code leads to registration, not only one that means the user is
      // unknown.
      if (!resultObject.getStatusCode().isSuccessful()) {
         Logger.debug(HomeActivity.logTag, "user not registered to get focus");
         activity.registerFocusUser();
      } else {
         Logger.debug(HomeActivity.logTag, "user already registered to get focus");
      }
   }
}
