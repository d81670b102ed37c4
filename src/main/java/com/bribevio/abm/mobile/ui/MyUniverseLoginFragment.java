/*
 * Login form fragment. It binds the email and password fields and the submit button, adds a
 * password show/hide toggle that starts masked, and wires the forgot link. The toolbar title is
 * chosen from the launch type in the intent. applyLaunchType runs on creation and again from the
 * host's onNewIntent; on a FORGET_PASSWORD launch it pre-fills the email and moves focus to the
 * password. validateEmail and openResetPassword are package-visible helpers that show an alert for
 * a bad address or open the reset-password page for an encoded email.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.EmailValidator;
import com.bribevio.abm.mobile.util.Logger;

public class MyUniverseLoginFragment extends ToolbarFragment {
	private static final String TAG = MyUniverseLoginFragment.class
			.getSimpleName();
	/**
	 * Set in bindViews; fillEmail checks them for null before use.
	 */
	EditText emailField;
	EditText passwordField;
	/**
	 * The host activity, set in onAttach and cleared in onDetach.
	 */
	LoginListener listener;

	private void bindViews(View view) {
		emailField = (EditText) view.findViewById(R.id.email);
		passwordField = (EditText) view.findViewById(R.id.password);
		Button submit = (Button) view.findViewById(R.id.submit);
		submit.setOnClickListener(new LoginClickListener(this));

	}

	public interface LoginListener {
		void onLogin(String email, String password);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater
				.inflate(R.layout.fragment_my_universe_register, container);
		bindViews(view);
		setupPasswordToggle(view);
		setupToolbar(view);
		setHomeEnabled(true);
		bindForgotLink(view);
		// Uses the intent that started the activity; later intents come in through onNewIntent.
		applyLaunchType(view, getActivity().getIntent());
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			listener = (LoginListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}


	private void setupPasswordToggle(View view) {
		ImageButton passwordHideShowBtn = (ImageButton) view
				.findViewById(R.id.password_hide_show_btn);
		passwordHideShowBtn.setVisibility(View.VISIBLE);
		EditText editText = (EditText) view.findViewById(R.id.password);
		View.OnClickListener listener = new MyUniversePasswordToggleListener(this,
				editText);
		passwordHideShowBtn.setOnClickListener(listener);
		// Starts selected with the password masked by PasswordTransformationMethod.
		passwordHideShowBtn.setSelected(true);
		editText.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	}

	private void bindForgotLink(View view) {
		TextView forgot = (TextView) view.findViewById(R.id.forgot);
		View.OnClickListener clickListener = new EmailLoginClickListener(this,
				view);
		forgot.setOnClickListener(clickListener);

	}

	/**
	 * Whitespace-only input shows the empty-id alert. Other input is valid only if EmailValidator
	 * accepts the raw text and Patterns.EMAIL_ADDRESS matches the trimmed text. For example, "a@b"
	 * fails because that pattern needs a dot in the domain, so the invalid-id alert appears. A
	 * null email throws on trim.
	 */
	boolean validateEmail(String email) {
		boolean valid = false;
		String title = getString(R.string.invalid_id_title);
		String message = getString(R.string.email_id_looks_strange);
		if (TextUtils.isEmpty(email.trim())) {
			title = getString(R.string.empty_id_title);
			message = getString(R.string.register_empty_id_message);
		} else if (EmailValidator.isValidEmail(email)
				&& Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
			valid = true;
		}

		if (!valid) {
			DialogUtils.showAlertDialog(getActivity(), title,
					message);
		}

		return valid;
	}

	/**
	 * Builds an https URI on the configured domain with path Sitepages/resetpassword.aspx. The
	 * usercode query holds the Base64 email, and url holds the redirect scheme resource.
	 * Uri.Builder encodes both query values. The URI is opened with ACTION_VIEW, so any app that
	 * resolves it handles it.
	 */
	void openResetPassword(String email) {
		String encodedEmail = EmailValidator.encodeBase64(email);
		Logger.debug(TAG, "Base64 Encoded email Id : " + encodedEmail);
		String redirectURL = getString(
				R.string.reset_password_redirect_url_scheme);
		Uri uri = new Uri.Builder().scheme("https")
				.authority(
						getString(R.string.reset_password_url_domain))
				.appendPath("Sitepages").appendPath("resetpassword.aspx")
				.appendQueryParameter("usercode", encodedEmail)
				.appendQueryParameter("url", redirectURL).build();

		Logger.debug(TAG, "Reset Password Uri : " + uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		startActivity(intent);
	}

	/**
	 * The email is filled first and focus then moves to the password, so the user can type it
	 * next.
	 */
	private void fillEmail(View view, String email) {
		if (emailField != null) {
			emailField.setText(email);
		}
		if (passwordField != null) {
			passwordField.requestFocus();
		}
	}

	public void applyLaunchType(View view, Intent intent) {
		// A null intent leaves the title unchanged. A missing or other launch type shows the
		// sign-in title.
		if (intent != null) {
			MyUniverseLoginActivity.LaunchType launchType = (MyUniverseLoginActivity.LaunchType) intent
					.getSerializableExtra(
							"launch_type");

			if (launchType == MyUniverseLoginActivity.LaunchType.FORGET_PASSWORD) {
				setToolbarTitle(getString(R.string.enter_password_title), view);
				String email = intent.getStringExtra(
						"extra_email");
				// The email is pre-filled only when the extra is non-empty.
				if (!TextUtils.isEmpty(email)) {
					fillEmail(view, email);
				}

			} else {
				setToolbarTitle(getString(R.string.sign_in_my_universe), view);
			}
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

}
