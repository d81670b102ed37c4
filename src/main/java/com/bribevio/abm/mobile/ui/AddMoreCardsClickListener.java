/*
 * Opens the add-card screen when the "add more" control is tapped, or shows a no-network dialog
 * when there is no connection.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class AddMoreCardsClickListener implements View.OnClickListener {

  final MyCardsFragment fragment;

  AddMoreCardsClickListener(MyCardsFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())) {
      fragment.onAddMoreCardsClicked();
    } else {
      ConnectivityUtils.showNoNetworkDialog(fragment.getActivity(), false);
    }
  }
}
