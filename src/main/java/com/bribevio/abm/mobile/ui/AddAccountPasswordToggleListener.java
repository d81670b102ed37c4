/*
 * Switches the add-account password field between plain and masked text on each click, keeping the
 * current mode in the toggle view's selected state.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

class AddAccountPasswordToggleListener implements View.OnClickListener {

    final AddAccountActivityFragment fragment;
    final EditText passwordField;

    AddAccountPasswordToggleListener(AddAccountActivityFragment fragment, EditText text) {
        this.fragment = fragment;
        this.passwordField = text;
    }

    @Override
    public void onClick(View v) {
        // Selected means masked: a click on a selected view clears the transformation to show
        // plain text, and a click on an unselected one masks it.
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
