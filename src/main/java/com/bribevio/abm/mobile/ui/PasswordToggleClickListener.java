/*
 * Switches the login password field between plain and masked text on each click, keeping the mode
 * in the toggle view's selected state.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

class PasswordToggleClickListener implements View.OnClickListener {

    final LoginFragment owner;
    final EditText passwordField;

    PasswordToggleClickListener(LoginFragment fragment, EditText text) {
        owner = fragment;
        passwordField = text;
    }

    @Override
    public void onClick(View v) {
        // Selected means masked: clicking a selected view shows plain text, and clicking an
        // unselected one masks it.
        if (v.isSelected()) {
            v.setSelected(false);
            passwordField.setTransformationMethod(null);
        } else {
            v.setSelected(true);
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // The cursor is moved to the end after the switch; an empty field is skipped.
        if (!TextUtils.isEmpty(passwordField.getText())) {
            passwordField.setSelection(passwordField.getText().length()); //Set cursor position
        }
    }
}
