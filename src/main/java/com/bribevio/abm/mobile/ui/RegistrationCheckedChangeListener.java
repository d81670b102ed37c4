/*
 * Checkbox listener for RegistrationFragment. When a box becomes checked, it passes the stored
 * view to checkEmailSelection. Unchecking does nothing.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.CompoundButton;

class RegistrationCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final RegistrationFragment fragment;
  final View view;

  RegistrationCheckedChangeListener(RegistrationFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The view passed on is the one given to the constructor, not buttonView.
    if (isChecked) fragment.checkEmailSelection(view);
  }
}
