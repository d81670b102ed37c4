package com.bribevio.abm.mobile.ui;

import android.view.View;

/**
 * Any click opens the sign-in screen through the fragment.
 */
class RegistrationClickListener implements View.OnClickListener {
  final RegistrationFragment fragment;

  RegistrationClickListener(RegistrationFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.openSignIn();
  }
}
