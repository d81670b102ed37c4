/*
 * Answers the Facebook unlink confirmation dialog. The positive button toggles fb_switch before
 * dismissing, and the negative button only dismisses.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;
import android.support.v7.widget.SwitchCompat;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;

class FbUnlinkDialogListener implements DialogUtils.DialogListener {

   final EditProfileActivity activity;

   FbUnlinkDialogListener(EditProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPositive(Dialog dialog) {
      SwitchCompat fbSwitch = (SwitchCompat) activity.findViewById(R.id.fb_switch);
      // toggle flips the switch's current checked state rather than setting a fixed value.
      fbSwitch.toggle();
      dialog.dismiss();
   }

   @Override
   public void onNegative(Dialog dialog) {
      dialog.dismiss();
   }
}
