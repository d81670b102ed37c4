/*
 * Switches the password field between plain and masked text on each tap, using the tapped view's
 * selected state to track the mode.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

class MyUniversePasswordToggleListener implements View.OnClickListener {

  final EditText passwordField;
  final MyUniverseLoginFragment fragment;

  MyUniversePasswordToggleListener(MyUniverseLoginFragment fragment, EditText edittext) {
    this.fragment = fragment;
    passwordField = edittext;
  }

  public void onClick(View view) {
    // A selected toggle is turned off and shows the password as plain text; an unselected one is
    // turned on and masks it.
    if (view.isSelected()) {
      view.setSelected(false);
      passwordField.setTransformationMethod(null);
    } else {
      view.setSelected(true);
      passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Moves the cursor back to the end of the text after the switch; this step is skipped when the
    // field is empty.
    if (!TextUtils.isEmpty(passwordField.getText())) {
      passwordField.setSelection(passwordField.getText().length());
    }
  }
}
