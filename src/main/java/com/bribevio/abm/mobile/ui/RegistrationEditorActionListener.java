/*
 * Keyboard action handler for the email field in RegistrationFragment. When the Go action or
 * IME_NULL fires, it validates the trimmed email and reports it only if validation passes.
 */
package com.bribevio.abm.mobile.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

class RegistrationEditorActionListener implements TextView.OnEditorActionListener {
  final RegistrationFragment fragment;
  final EditText text;

  RegistrationEditorActionListener(
      RegistrationFragment fragment,
      EditText text) {
    this.fragment = fragment;
    this.text = text;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean result = false;
    String email = text.getText().toString().trim();
    if (actionId == R.id.action_go || actionId == EditorInfo.IME_NULL) {
      if (fragment.validateEmail(email)) fragment.notifyEmailSelected(email);
      // The action counts as handled even when validation fails, so the keyboard does not run its
      // default behaviour.
      result = true;
    }
    // Other action ids return false and are left to the default handling.
    return result;
  }
}
