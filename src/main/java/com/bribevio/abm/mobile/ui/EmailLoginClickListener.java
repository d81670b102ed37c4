/*
 * Checks the typed email before starting a password reset. An empty field or a value that fails
 * the platform email pattern shows an alert; a valid value is passed to openResetPassword.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;

class EmailLoginClickListener implements View.OnClickListener {

  final MyUniverseLoginFragment fragment;
  final View rootView;

  EmailLoginClickListener(MyUniverseLoginFragment fragment, View view) {
    this.fragment = fragment;
    rootView = view;
  }

  public void onClick(View view) {
    TextView textview = (TextView) rootView.findViewById(R.id.email);
    // If the layout has no email view, the tap does nothing.
    if (textview != null) {
      String s = textview.getText().toString();
      if (TextUtils.isEmpty(s)) {
        String s1 = fragment.getString(R.string.empty_id_title);
        String s2 = fragment.getString(R.string.empty_id_message);
        DialogUtils.showAlertDialog(fragment.getActivity(), s1, s2);
      } else if (!Patterns.EMAIL_ADDRESS.matcher(s.trim()).matches()) {
        String s3 = fragment.getString(R.string.invalid_id_title);
        String s4 = fragment.getString(R.string.invalid_id_message);
        DialogUtils.showAlertDialog(fragment.getActivity(), s3, s4);
      } else {
        fragment.openResetPassword(s);
      }
    }
  }
}
