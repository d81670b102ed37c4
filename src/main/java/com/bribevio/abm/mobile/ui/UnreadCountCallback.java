/*
 * Shows the unread notification count from the server on HomeActivity's navigation badge; a null
 * or failed reply is only logged.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.NotificationCount;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

class UnreadCountCallback implements ResponseListener<NotificationCount> {

   final HomeActivity activity;

   UnreadCountCallback(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(NotificationCount response) {
      if (response != null && !response.isServerResponseFailure()) {
         // For example, an unread value of 3 is logged as "unreadCount: 3" and passed to
         // updateNavBadge.
         int unreadCount = response.getUnread();
         Logger.debug(HomeActivity.logTag, "unreadCount: " + unreadCount);
         activity.updateNavBadge(unreadCount);
      } else {
         Logger.debug(HomeActivity.logTag, "response == null");
      }
   }

   /**
    * Network errors are ignored, so the badge is not updated and nothing is logged.
    */
   @Override
   public void onError(RestError error) {

   }
}
