/*
 * Starts a login attempt when the editor action is the login id or IME_NULL, and consumes only
 * those actions.
 */
package com.bribevio.abm.mobile.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginFragment owner;

    LoginEditorActionListener(LoginFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // IME_NULL is the id sent for an Enter key rather than an IME action; any other id returns
        // false, so default handling runs.
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            owner.attemptLogin();
            return true;
        }
        return false;
    }
}
