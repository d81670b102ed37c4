/*
 * Click handler that asks RegistrationFragment to reset its email list, using the view stored at
 * construction.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class RegistrationViewClickListener implements View.OnClickListener {
  final RegistrationFragment fragment;
  final View view;

  RegistrationViewClickListener(RegistrationFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override public void onClick(View v) {
    fragment.resetEmailList(view);
  }
}
