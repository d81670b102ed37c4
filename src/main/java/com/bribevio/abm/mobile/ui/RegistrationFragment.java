/*
 * Lets the user pick the email to register with. Every account from DeviceHelper.getEmailAccounts
 * becomes a radio button in the email_list group, and a separate manual-entry radio with a text
 * field covers other addresses. A chosen address is checked by validateEmail and passed to the
 * RegistrationListener that the host sets through setListener; the sign-in button and the terms
 * link in the description are wired here as well. Picking from the list unchecks the manual-entry
 * radio, and onResume unchecks the list buttons again.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.EmailValidator;

import java.util.ArrayList;

public class RegistrationFragment extends ToolbarFragment
		implements RadioGroup.OnCheckedChangeListener{


	/**
	 * Set by the host after the view exists; every caller checks it for null before use.
	 */
	private RegistrationListener listener;

	private void setupSignInButton(View view) {
         Button btnMyUniverseSignIn = (Button) view.findViewById(R.id.my_universe_sign_in_btn);
        btnMyUniverseSignIn.setOnClickListener(new RegistrationClickListener(this));
	}

	void openSignIn() {
        if (null != listener) {
            listener.onSignInRequested();
        }
    }

	private SpannableString buildTermsText() {
		final String fullTermsText = getString(R.string.t_and_c);
		final String descTemplate = getString(R.string.reg_success_desc_text);
	    final String mainString = descTemplate.replace("%s", fullTermsText);
		final SpannableString spannable = new SpannableString(mainString);
		final TermsClickableSpan clickableSpan = new TermsClickableSpan(this);
		// indexOf finds the first occurrence, so the clickable span covers the first place the
		// terms text appears in the built string.
		final int spanStart = spannable.toString().indexOf(fullTermsText);
		final int spanEnd = spanStart + fullTermsText.length();
		spannable.setSpan(clickableSpan, spanStart, spanEnd, Spannable
				.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	private void setupDescription(final View view) {
		final TextView descriptionText = (TextView) view.findViewById(R.id
				.desc_text);
		descriptionText.setText(buildTermsText());
		// LinkMovementMethod is what lets taps on the clickable span reach TermsClickableSpan.
		descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

		setupEmailList(view);
		setupManualEntry(view);
		setupSignInButton(view);
	}

	void notifyEmailSelected(String email) {
		if (null != listener)
			listener.onEmailSubmitted(email);
	}

	private void setupEmailList(View view) {
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.email_list);
		ArrayList<String> emailAccounts = DeviceHelper.getEmailAccounts(getActivity());
		for (int i = 0; i < emailAccounts.size(); i++) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			RadioButton radioButton = (RadioButton) inflater.inflate(R.layout
					.inflate_radio_button_select_email_list, null, false)
					.findViewById(R.id.item1);
			radioButton.setLayoutParams(new android.view.ViewGroup
					.LayoutParams(android.view.ViewGroup.LayoutParams
					.MATCH_PARENT, android.view.ViewGroup.LayoutParams
					.WRAP_CONTENT));
			radioButton.setText(emailAccounts.get(i));
			radioButton.setCompoundDrawablePadding(15);
			// Replaces the inflated item1 id with the list index, giving the buttons ids 0, 1, 2
			// and so on; onCheckedChanged finds the tapped button by this id, and later lookups of
			// R.id.item1 reach only the manual-entry radio.
			radioButton.setId(i);

			radioGroup.addView(radioButton);
		}
		radioGroup.setOnCheckedChangeListener(this);
	}

	private void setupManualEntry(final View view) {
		final RadioButton manualEntryCheck = (RadioButton) view.findViewById
				(R.id.item1);
		// Each manual-entry helper receives this fragment together with the field or root view it
		// acts on.
		manualEntryCheck.setOnCheckedChangeListener(new 
				RegistrationCheckedChangeListener(this, view));

		final EditText manualEmailEntry = (EditText) view.findViewById(R.id
				.manual_email_entry);
		manualEmailEntry.setOnEditorActionListener(new RegistrationEditorActionListener
                (this, manualEmailEntry));

		manualEmailEntry.setOnClickListener(new RegistrationViewClickListener(this, view));

		manualEmailEntry.addTextChangedListener(new RegistrationTextWatcher(this, manualEmailEntry,
                view));

		final View nextActionInflateRadio = view.findViewById(R.id.btn_next);
		nextActionInflateRadio.setOnClickListener(new RegistrationNextClickListener(this, manualEmailEntry));
	}

	private void uncheckEmailSelection(View view) {
		final RadioButton manualEntryCheck = (RadioButton) view.findViewById
				(R.id.item1);
		// Unchecks only the manual-entry radio; the account list is left alone.
		manualEntryCheck.setChecked(false);
	}

	void checkEmailSelection(View view) {
		final RadioButton manualEntryCheck = (RadioButton) view.findViewById
				(R.id.item1);
		manualEntryCheck.setChecked(true);
	}

	void resetEmailList(View view) {
		final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id
				.email_list);
		// detach the listener so clearing the buttons does not trigger a selection
		radioGroup.setOnCheckedChangeListener(null);
		// Unchecks every RadioButton child; any other kind of child is skipped.
		final int childCount = radioGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = radioGroup.getChildAt(i);
			if (childView instanceof RadioButton) {
				((RadioButton) childView).setChecked(false);
			}
		}
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout
				.fragment_registration_steps, container);
		setupDescription(view);
		setupToolbar(view);
		setToolbarTitle(getString(R.string.select_email_id_signup), view);
		return view;
	}

	public void setListener(RegistrationListener listener) {
		this.listener = listener;
	}

	protected boolean validateEmail(String emailId) {
		boolean isValid = true;
		String errorTitle = getString(R.string.invalid_id_title);
		String errorMessage = getString(R.string.email_id_looks_strange);
		// Input that is empty after trimming gets the empty-id title and message. Any other input
		// must pass both EmailValidator on the raw string and the platform EMAIL_ADDRESS pattern
		// on the trimmed one, or it gets the strange-looking-id message: "  " gives the empty
		// dialog, "abc" the strange one, and both return false.
		if (TextUtils.isEmpty(emailId.trim())) {
			errorTitle = getString(R.string.empty_id_title);
			errorMessage = getString(R.string.register_empty_id_message);
			isValid = false;
		} else if (!EmailValidator.isValidEmail(emailId) || !Patterns.EMAIL_ADDRESS.matcher(emailId.trim()).matches()) {
			isValid = false;

		}

		if (!isValid) {
			// The alert is shown here, so callers only act on a true result and show nothing
			// themselves.
			DialogUtils.showAlertDialog(getActivity(), errorTitle, errorMessage);

		}
		return isValid;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// getView() is the fragment's view; before it exists or after it is gone, the selection is
		// ignored.
		if (null != getView()) {
			// Picking a listed account clears the manual-entry choice so only one source is
			// selected.
			uncheckEmailSelection(getView());
			RadioButton radioButton = (RadioButton) radioGroup.findViewById
					(checkedId);
			// The button text is the account string from getEmailAccounts, so the address sent is
			// exactly as listed.
			String email = radioButton.getText().toString();
			boolean isValid = validateEmail(email);
			if (isValid)
				notifyEmailSelected(email);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unchecks every account button each time the fragment resumes, so the screen returns with
		// no account shown as selected.
		if (null != getView())
			resetEmailList(getView());
	}

	public interface RegistrationListener {

		/**
		 * From the account list, the address has already passed validateEmail.
		 */
		void onEmailSubmitted(String email);

        void onSignInRequested();
    }

}
