/*
 * Starts a login with the typed email and password. The email is trimmed but the password is not,
 * and the listener is called only when validateEmail accepts the email, the password is not empty
 * and a listener is set.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

  final MyUniverseLoginFragment fragment;

  LoginClickListener(MyUniverseLoginFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    String s = fragment.emailField.getText().toString().trim();
    String s1 = fragment.passwordField.getText().toString();
    if (fragment.validateEmail(s) && !TextUtils.isEmpty(s1) && fragment.listener != null) {
      fragment.listener.onLogin(s, s1);
    }
  }
}
