/*
 * On click, reads the register page's email field and stores the trimmed text in
 * LoginFragment.savedEmail. It continues to the login request only when checkEmail accepts the
 * text.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.ui.widget.AnyFontEditText;

class SavedEmailClickListener
    implements android.view.View.OnClickListener
{

    final AnyFontEditText emailIdText;
    final LoginFragment fragment;

    /* Get the text in the EmailID text view and validate it and navigate further */
    @Override
    public void onClick(View view1)
    {
        // savedEmail is set before validation, so it holds even a rejected entry.
        LoginFragment.savedEmail = emailIdText.getText().toString().trim();
        boolean validEmailId = LoginFragment.checkEmail(fragment, LoginFragment.savedEmail);
        if (validEmailId == true)
        {
            LoginFragment.continueWithEmail(fragment, LoginFragment.savedEmail);
        }
    }

    SavedEmailClickListener(LoginFragment editEmailPostal, AnyFontEditText emailIdText)
    {
        fragment = editEmailPostal;
        this.emailIdText = emailIdText;
    }
}
