/*
 * Shows the Next button in the registration view only while the email field holds non-blank text.
 * Only onTextChanged does anything.
 */
package com.bribevio.abm.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bribevio.abm.mobile.R;

class RegistrationTextWatcher implements TextWatcher {
  final RegistrationFragment fragment;
  final EditText text;
  final View view;

  RegistrationTextWatcher(RegistrationFragment fragment, EditText text, View view) {
    this.fragment = fragment;
    this.text = text;
    this.view = view;
  }

  @Override public void afterTextChanged(Editable s) {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The field is re-read and trimmed, so text made only of spaces still hides the button.
    if (text.getText().toString().trim().length() != 0) {
      // The button is looked up in the stored view on every change.
      view.findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
    } else {
      view.findViewById(R.id.btn_next).setVisibility(View.GONE);
    }
  }
}
