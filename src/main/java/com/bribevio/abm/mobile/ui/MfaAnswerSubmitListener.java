/*
 * Click handler that reads the mfa_answer field from the fragment's view. Non-empty text is passed
 * to submitAnswer. An empty field shows a missing-fields alert instead.
 */
package com.bribevio.abm.mobile.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.widget.AnyFontEditText;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class MfaAnswerSubmitListener implements View.OnClickListener {
	final AddAccountActivityFragment fragment;

	MfaAnswerSubmitListener(AddAccountActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		AnyFontEditText answerField = (AnyFontEditText) fragment.getView().findViewById(R.id.mfa_answer);
		Editable answer = answerField.getText();
		// TextUtils.isEmpty treats both null and zero-length text as empty, but an answer made
		// only of spaces still counts as given.
		if (!TextUtils.isEmpty(answer)) {
			Logger.debug(AddAccountActivityFragment.TAG, "mfaAnswer submitted");
			fragment.submitAnswer(answer.toString());
		} else {
			DialogUtils.showAlertDialog(fragment.getActivity(), fragment.getString(R.string.fields_missing_title),
					fragment.getString(R.string.fields_missing));
		}
	}
}
