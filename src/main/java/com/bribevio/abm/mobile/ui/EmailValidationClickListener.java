/*
 * On click, checks the email typed on the login screen and either shows an alert or opens password
 * reset for it.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;

class EmailValidationClickListener implements View.OnClickListener {

    final LoginFragment owner;
    final View view;

    EmailValidationClickListener(LoginFragment fragment, View view) {
        owner = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The field is looked up in the stored view, not in the clicked one; if it is not found,
        // the click does nothing.
        TextView emailView = view.findViewById(R.id.email);

        if (null != emailView) {
            String email = emailView.getText().toString();

            // Empty text gets its own alert; text that fails the platform email pattern after
            // trimming gets another, for example "name@" fails.
            if (TextUtils.isEmpty(email)) {
                String title = owner.getString(R.string.empty_id_title);
                String message = owner.getString(R.string.empty_id_message);

                DialogUtils.showAlertDialog(owner.getActivity(), title, message);
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
                String title = owner.getString(R.string.invalid_id_title);
                String message = owner.getString(R.string.invalid_id_message);

                DialogUtils.showAlertDialog(owner.getActivity(), title, message);
            } else {
                // The untrimmed text is passed on, so leading or trailing spaces that passed the
                // trimmed check remain.
                LoginFragment.openPasswordReset(owner, email);
            }
        }
    }
}
