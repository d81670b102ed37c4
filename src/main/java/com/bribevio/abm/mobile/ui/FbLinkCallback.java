/*
 * Handles the reply to linking a Facebook account from EditProfileActivity. A successful reply
 * sets fb_user_name to the linked message and loads profile pictures for the stored FBUser's
 * Facebook id. A null or failed reply shows an error dialog and logs. A network error unchecks
 * fb_switch and shows the error.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.FBUser;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class FbLinkCallback implements ResponseListener<GenericResponse> {
   final EditProfileActivity activity;

   final FBUser user;

   FbLinkCallback(EditProfileActivity activity, FBUser user) {
      this.activity = activity;
      this.user = user;
   }

   @Override
   public void onSuccess(GenericResponse response) {
      // Both callbacks dismiss the progress dialog before branching, so it is closed on every
      // outcome.
      DialogUtils.dismissProgressDialog();
      if (response != null && !response.isServerResponseFailure()) {
         TextView userName = (TextView) activity.findViewById(R.id.fb_user_name);
         userName.setText(activity.getString(R.string.facebook_account_linked));
         // The FBUser given to the constructor is read only here, on success.
         activity.loadProfilePictures(user.getFacebookId());
      } else {
         DialogUtils.showErrorDialog(activity, false);
         Logger.debug(EditProfileActivity.LOG_TAG4, "Response == null");
      }

   }

   @Override
   public void onError(RestError error) {
      DialogUtils.dismissProgressDialog();
      SwitchCompat fbSwitch = (SwitchCompat) activity.findViewById(R.id.fb_switch);
      fbSwitch.setChecked(false);
      DialogUtils.showErrorDialog(activity, error, false);
   }
}
