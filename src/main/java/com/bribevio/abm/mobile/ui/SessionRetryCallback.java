/*
 * Resumes EditCardAccountCallback after a fresh login, reading the fragment and view from that
 * parent. A user status of "success", matched ignoring case, leads to EditCardFragment.access$2100
 * with the parent's view. Any other status dismisses the progress dialog and shows a generic error
 * dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.util.DialogUtils;

class SessionRetryCallback implements LoginManager.LoginCallback {
   final EditCardAccountCallback parent;

   SessionRetryCallback(EditCardAccountCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onError(RestError error) {
      DialogUtils.showErrorDialog(parent.fragment.getActivity(), error, false);
   }

   @Override
   public void onSuccess(User response) {
      // A null user does nothing, so any progress dialog is left as it is.
      if (response != null) {
         String status = response.getStatus();
         if (status != null && status.equalsIgnoreCase("success")) {
            EditCardFragment.access$2100(parent.fragment, parent.view);
         } else {
            DialogUtils.dismissProgressDialog();
            DialogUtils.showErrorDialog(parent.fragment.getActivity(), null, false);
         }
      }
   }
}
