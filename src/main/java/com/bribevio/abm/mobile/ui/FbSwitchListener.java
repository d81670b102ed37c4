/*
 * Drives Facebook linking from a switch. Turning it on refreshes the Facebook state when a network
 * is available and otherwise calls onSignInRequested. Turning it off unlinks.
 */
package com.bribevio.abm.mobile.ui;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class FbSwitchListener implements CompoundButton.OnCheckedChangeListener {
   final EditProfileActivity activity;

   FbSwitchListener(EditProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (isChecked) {
         if(ConnectivityUtils.isNetworkAvailable(activity)) {
            activity.refreshFacebookState();
         } else {
            activity.onSignInRequested();
         }
      } else {
         activity.unlinkFacebook();
      }
   }
}
