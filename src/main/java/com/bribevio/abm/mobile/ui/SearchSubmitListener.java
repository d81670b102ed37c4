/*
 * On the Next action of the login screen's email field, saves the trimmed email on the fragment
 * and continues with it if it passes the check.
 */
package com.bribevio.abm.mobile.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bribevio.abm.mobile.ui.widget.AnyFontEditText;

class SearchSubmitListener implements TextView.OnEditorActionListener {

    final LoginFragment owner;
    final AnyFontEditText editText;

    SearchSubmitListener(LoginFragment fragment, AnyFontEditText text) {
        owner = fragment;
        editText = text;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            owner.savedEmail = editText.getText().toString().trim();
            // The email is saved even when the check fails; Next is consumed either way, and other
            // action ids keep their default handling.
            if (LoginFragment.checkEmail(owner, owner.savedEmail)) {
                LoginFragment.continueWithEmail(owner, owner.savedEmail);
            }
            handled = true;
        }
        return handled;
    }
}
