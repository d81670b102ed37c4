/*
 * Next-button handler for registration. It trims the email text and, if the fragment validates it,
 * reports it as the chosen email. This follows the same steps as the keyboard Go action.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.EditText;

class RegistrationNextClickListener implements View.OnClickListener {
  final RegistrationFragment fragment;
  final EditText text;

  RegistrationNextClickListener(RegistrationFragment fragment, EditText text) {
    this.fragment = fragment;
    this.text = text;
  }

  @Override
  public void onClick(View v) {
    String email = text.getText().toString().trim();
    if (fragment.validateEmail(email)) fragment.notifyEmailSelected(email);
  }
}
