/*
 * Handles the answer to the enable-location dialog: a positive answer loads the offer list anyway,
 * and a negative answer does nothing.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class LocationDialogCallback implements DialogUtils.DialogListener {

  final LocationUpdateReceiver receiver;

  LocationDialogCallback(LocationUpdateReceiver locationupdatereceiver) {
    receiver = locationupdatereceiver;
  }

  public void onNegative(Dialog dialog1) {
  }

  public void onPositive(Dialog dialog1) {
    receiver.fragment.loadOfferList();
  }
}
