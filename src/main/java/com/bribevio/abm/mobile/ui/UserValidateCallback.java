/*
 * Continues EditCardFragment's work on a stored AccountResponse after a login through
 * LoginManager. A user status of "success", matched ignoring case, passes that response to
 * EditCardFragment.access$2300 with null as the second argument. Any other status dismisses the
 * progress dialog and shows a generic error dialog, and a login error shows that error.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.util.DialogUtils;

class UserValidateCallback implements LoginManager.LoginCallback {
   final EditCardFragment fragment;

   final AccountResponse response;

   UserValidateCallback(EditCardFragment fragment, AccountResponse response) {
      this.fragment = fragment;
      this.response = response;
   }

   @Override
   public void onError(RestError error) {
      DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
   }

   @Override
   public void onSuccess(User user) {
      // A null user is ignored without touching any dialog.
      if (user != null) {
         String status = user.getStatus();
         if (status != null && status.equalsIgnoreCase("success")) {
            EditCardFragment.access$2300(fragment, response, null);
         } else {
            DialogUtils.dismissProgressDialog();
            DialogUtils.showErrorDialog(fragment.getActivity(), null, false);
         }
      }
   }
}
