/*
 * Hides the nearby screen's location progress when it runs on the UI thread.
 */
package com.bribevio.abm.mobile.ui;

class NearbyLocationRunnable implements Runnable {

  final LocationUpdateReceiver receiver;

  NearbyLocationRunnable(LocationUpdateReceiver locationupdatereceiver) {
    receiver = locationupdatereceiver;
  }

  public void run() {
    receiver.fragment.hideLocationProgress();
  }
}
