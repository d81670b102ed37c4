/*
 * Handles the add-account button. It reads the selected bank and the form fields from the
 * fragment's view, converts each field through the fragment's textOrNull, and asks the fragment to
 * validate them. A valid form goes to the fragment's addAccount; otherwise an alert about missing
 * fields is shown. The PIN is read from a spinner for one bank id only and stays null for every
 * other bank.
 */
package com.bribevio.abm.mobile.ui;

import android.text.Editable;
import android.view.View;
import android.widget.Spinner;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Bank;
import com.bribevio.abm.mobile.ui.widget.AnyFontEditText;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class AddAccountClickListener implements View.OnClickListener {
    final AddAccountActivityFragment fragment;

    AddAccountClickListener(AddAccountActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bank bank;
        int bankId;
        Editable userNameText, passwordText, password2Text, nicknameText;
        String userName, password, password2, nickname, pin = null;

        // Assumes a bank is selected, since getId is called on the selection right away.
        bank = (Bank) fragment.bankSpinner.getSelectedItem();
        bankId = bank.getId();

        userNameText = ((AnyFontEditText) fragment.getView().findViewById(R.id.customer_id)).getText();
        passwordText = ((AnyFontEditText) fragment.getView().findViewById(R.id.password)).getText();
        password2Text = ((AnyFontEditText) fragment.getView().findViewById(R.id.password2)).getText();
        nicknameText = ((AnyFontEditText) fragment.getView().findViewById(R.id.nickname)).getText();

        userName = fragment.textOrNull(userNameText);
        password = fragment.textOrNull(passwordText);
        password2 = fragment.textOrNull(password2Text);
        nickname = fragment.textOrNull(nicknameText);

        // Only bank 11 asks for a PIN.
        if (bank.getId() == 11) {
            // The PIN spinner's selected item is cast to String.
            Spinner pinSpinner = (Spinner) fragment.getView().findViewById(R.id.spinner_pin);
            pin = (String) pinSpinner.getSelectedItem();
        }

        Logger.debug(AddAccountActivityFragment.TAG, "bankId: " + bankId + ", userName: " + userName +
                ", nickname: " + nickname);

        // The PIN is not part of validation; it reaches addAccount exactly as read, or null for
        // other banks.
        if (fragment.isFormValid(bankId, userName, password, password2, nickname)) {
            fragment.addAccount(bankId, userName, password, password2, nickname, pin);
        }
        else {
            DialogUtils.showAlertDialog(fragment.getActivity(), fragment.getString(R.string.fields_missing_title),
                    fragment.getString(R.string.fields_missing));
        }
    }
}
