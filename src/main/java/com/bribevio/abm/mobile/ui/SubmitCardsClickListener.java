package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.NetworkUtils2;

/**
 * Submit is allowed only while a network is available, even though it only starts local
 * activities.
 */
class SubmitCardsClickListener implements View.OnClickListener {

  final MyCardsFragment fragment;

  SubmitCardsClickListener(MyCardsFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    if (NetworkUtils2.isNetworkAvailable(fragment.getActivity())) {
      fragment.onSubmitClicked();
    } else {
      NetworkUtils2.showNoNetworkDialog(fragment.getActivity(), false);
    }
  }
}
