/*
 * Runs the cards screen's submit action when a network is available; otherwise it shows the
 * no-network dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class SubmitCardsClickListener implements View.OnClickListener {

  final MyCardsFragment fragment;

  SubmitCardsClickListener(MyCardsFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())) {
      fragment.onSubmitClicked();
    } else {
      ConnectivityUtils.showNoNetworkDialog(fragment.getActivity(), false);
    }
  }
}
