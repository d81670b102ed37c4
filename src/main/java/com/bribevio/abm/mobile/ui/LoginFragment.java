/*
 * Drives two pages: the login page (pageType 0) and the email-entry register page (pageType 1),
 * chosen through the ARG_PAGE argument that newInstance sets. Login validates the email and
 * password with alert dialogs, then hands the credentials to the hosting LoginActivity. Register
 * validates the email and, if the network is up, reports it to the host's LoginListener. Listener
 * classes in the package reach the private logic through the static helpers at the end. onCreate
 * also starts GCM registration when Play Services is available and no token is saved.
 */
package com.bribevio.abm.mobile.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

import com.google.android.gms.common.GoogleApiAvailability;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.gcm.GCMRegistrationIntentService;
import com.bribevio.abm.mobile.ui.widget.AnyFontEditText;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.EmailValidator;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.regex.Pattern;

public class LoginFragment extends android.support.v4.app.Fragment 
{
    public static interface LoginListener 
    {
        public abstract void onLoginRequested(String s);
    }


    /**
     * Shared by all instances. SavedEmailClickListener writes the trimmed register email here
     * before validating it.
     */
    static String savedEmail;
    public static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Set from the host in onAttach and cleared in onDetach. notifyLoginRequested skips the
     * callback while it is null.
     */
    private LoginListener listener;
    /**
     * 0 selects the login layout and anything else the register layout. It stays 0 when the
     * fragment has no arguments.
     */
    private int pageType;
    private android.view.View.OnFocusChangeListener focusListener;
    private TextView.OnEditorActionListener editorActionListener;

    public LoginFragment()
    {
        pageType = 0;
        focusListener = new LoginFocusChangeListener(this);
        editorActionListener = new NoOpEditorActionListener(this);
    }

    /**
     * Checks run in a fixed order and only the first problem is shown: both fields empty, email
     * empty, email not matching Patterns.EMAIL_ADDRESS after trimming, then password empty.
     * Example: an empty email with a typed password gives the empty-ID alert, not the invalid-ID
     * one.
     */
    private boolean validateInputs()
    {
        boolean validated = true;
        String emptyIdPwd = getString(R.string.empty_id_pwd_title);
        String emptyIdPwdMsg = getString(R.string.empty_id_pwd_message);
        String emptyID = getString(R.string.empty_id_title);
        String emptyIDMsg = getString(R.string.empty_id_message);
        String emptyPwd = getString(R.string.empty_pwd_title);
        String emptyPwdMsg = getString(R.string.empty_pwd_message);
        String invalidEmail = getString(R.string.invalid_id_title);
        String invalidEmailMsg = getString(R.string.invalid_id_message);
        AnyFontEditText emailId = (AnyFontEditText)getView().findViewById(R.id.email);
        EditText password = (EditText)getView().findViewById(R.id.password);
        // Clears any inline errors left on the fields, since problems here are reported by alert
        // dialog rather than setError.
        emailId.setError(null);
        password.setError(null);
        String emailIdText = emailId.getText().toString();
        String pwdText = password.getText().toString();
        if (TextUtils.isEmpty(emailIdText) && TextUtils.isEmpty(pwdText))
        {
            DialogUtils.showAlertDialog(getActivity(), emptyIdPwd, emptyIdPwdMsg);
            validated = false;
        }
        else
            if (TextUtils.isEmpty(emailIdText))
            {
                DialogUtils.showAlertDialog(getActivity(), emptyID, emptyIDMsg);
                validated = false;
            }
            else
                if (!Patterns.EMAIL_ADDRESS.matcher(emailIdText.trim()).matches())
                {
                    DialogUtils.showAlertDialog(getActivity(), invalidEmail, invalidEmailMsg);
                    validated = false;
                }
                else
                    if (TextUtils.isEmpty(pwdText))
                    {
                        DialogUtils.showAlertDialog(getActivity(), emptyPwd, emptyPwdMsg);
                        validated = false;
                    }
        return validated;
    }

    /**
     * Only a LoginActivity host can log in; with any other host, or none, nothing is sent. The
     * email is trimmed, but the password is passed exactly as typed.
     */
    private void submitLogin()
    {
        AnyFontEditText emailId = (AnyFontEditText)getView().findViewById(R.id.email);
        EditText password = (EditText)getView().findViewById(R.id.password);
        String emailText = emailId.getText().toString().trim();
        String pwdText = password.getText().toString();
        if (getActivity() != null)
        {
            if (!(getActivity() instanceof LoginActivity))
            {
                return;
            }
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.logging_in));
            ((LoginActivity)getActivity()).loginWithCredentials(emailText, "demoportal", pwdText, null);
        }
    }

    /**
     * Starts the registration service only when Play Services is usable and no gcmRegToken is
     * stored. Once a token is stored, later calls start nothing.
     */
    private void registerGcmIfNeeded()
    {
        boolean playServicesInstalled = checkPlayServices();
        if (playServicesInstalled)
        {
            String regToken = AppPrefs.getString2(getActivity(), "gcmRegToken");
            if (TextUtils.isEmpty(regToken))
            {
                Intent intent = new Intent(getActivity(), GCMRegistrationIntentService.class);
                getActivity().startService(intent);
            }
        }
    }

    /**
     * Any status other than 0 (ConnectionResult.SUCCESS) counts as unavailable. If the user can
     * resolve the problem, Google's error dialog is also shown, but the method still returns
     * false.
     */
    private boolean checkPlayServices()
    {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        boolean playServicesInstalled = true;
        int status = googleAPI.isGooglePlayServicesAvailable(getActivity());
        if (status != 0)
        {
            if (googleAPI.isUserResolvableError(status))
            {
                googleAPI.getErrorDialog(getActivity(), status, 9000).show();
            }
            playServicesInstalled = false;
        }
        return playServicesInstalled;
    }

    private void setupForgotLink(View view)
    {
        TextView forgot = (TextView)view.findViewById(R.id.forgot);
        forgot.setOnClickListener(new EmailValidationClickListener(this, view));
    }

    /**
     * Shows the toggle in its selected state with the field masked; later taps go to
     * PasswordToggleClickListener.
     */
    private void setupPasswordToggle(View view)
    {
        ImageButton togglePasswordButton;
        EditText passwordEditText;
        android.view.View.OnClickListener listener;

        togglePasswordButton = (ImageButton)view.findViewById(R.id.password_hide_show_btn);
        togglePasswordButton.setVisibility(View.VISIBLE);
        passwordEditText = (EditText)view.findViewById(R.id.password);
        listener = new PasswordToggleClickListener(this, passwordEditText);
        togglePasswordButton.setOnClickListener(listener);
        togglePasswordButton.setSelected(true);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void requestLogin(String emailId)
    {
        notifyLoginRequested(emailId);
    }

    private void setupFocusListeners(View currentFragmentView)
    {
        // Only the login layout gets the focus listener on its two fields; the register page gets
        // none.
        if (pageType == 0)
        {
            ((AnyFontEditText)currentFragmentView.findViewById(R.id.email)).setOnFocusChangeListener(focusListener);
            ((AnyFontEditText)currentFragmentView.findViewById(R.id.password)).setOnFocusChangeListener(focusListener);
        }
    }

    /**
     * The network check comes first, so without a connection the no-network dialog shows even if
     * no listener is attached.
     */
    private void notifyLoginRequested(String emailId)
    {
        if (ConnectivityUtils.isNetworkAvailable(getActivity()))
        {
            if (listener != null)
            {
                listener.onLoginRequested(emailId);
            }
        }
        else
        {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    /**
     * Starts with the invalid-ID messages and switches to the empty-ID ones for blank or
     * whitespace-only input. The email must pass both EmailValidator.isValidEmail and
     * Patterns.EMAIL_ADDRESS on the trimmed text. Failing either shows one alert and returns
     * false.
     */
    private boolean validateEmail(String emailId)
    {
        boolean validated = false;
        String emptyEmail;
        String emptyEmailMsg;
        emptyEmail = getString(R.string.invalid_id_title);
        emptyEmailMsg = getString(R.string.email_id_looks_strange);
        if (TextUtils.isEmpty(emailId.trim()))
        {
            emptyEmail = getString(R.string.empty_id_title);
            emptyEmailMsg = getString(R.string.register_empty_id_message);
        }
        else
            if (EmailValidator.isValidEmail(emailId) && Patterns.EMAIL_ADDRESS.matcher(emailId.trim()).matches())
            {
                validated = true;
            }
        if (!validated)
        {
            DialogUtils.showAlertDialog(getActivity(), emptyEmail, emptyEmailMsg);
        }
        return validated;
    }

    /**
     * Wires the start_saving button to SubmitClickListener. When hosted by LoginActivity, it
     * registers the email field as the activity's current focus view. It also sets both fields to
     * the default typeface.
     */
    private void setupLoginViews(View view)
    {
        Button startSaving = (Button)view.findViewById(R.id.start_saving);
        android.view.View.OnClickListener mListener = new SubmitClickListener(this);
        startSaving.setOnClickListener(mListener);
        AnyFontEditText email = (AnyFontEditText)view.findViewById(R.id.email);
        email.setOnEditorActionListener(editorActionListener);
        if (getActivity() != null && getActivity() instanceof LoginActivity)
        {
            ((LoginActivity)getActivity()).setCurrentFocusedView(email);
        }
        AnyFontEditText password;

        password = (AnyFontEditText)view.findViewById(R.id.password);
        password.setOnEditorActionListener(editorActionListener);
        email.setTypeface(Typeface.DEFAULT);
        password.setTypeface(Typeface.DEFAULT);
        // Masks the password with a new transformation instance; setupPasswordToggle, which runs
        // after this, sets the shared instance again.
        password.setTransformationMethod(new PasswordTransformationMethod());
        // Replaces the shared editorActionListener set above, so the password field's editor
        // actions go to LoginEditorActionListener only.
        password.setOnEditorActionListener(new LoginEditorActionListener(this));


    }

    /**
     * On the login page, the Facebook row is shown only when the pref_registered_through_fb
     * preference is true. The register page's button is not hidden here. Whichever button is found
     * gets a LoginButtonClickListener built with the root view.
     */
    private void setupFacebookButton(View view)
    {
        Button fbLogin = null;
        boolean showFBLogin = AppPrefs.getBoolean2(getActivity(), "pref_registered_through_fb");
        if (pageType == 0)
        {
            fbLogin = (Button)view.findViewById(R.id.fb_login_button);
            View fbLoginLayout = view.findViewById(R.id.fb_btn_layout);
            if (showFBLogin)
            {
                fbLoginLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                fbLoginLayout.setVisibility(View.GONE);
            }
        }
        else
            if (pageType == 1)
            {
                fbLogin = (Button)view.findViewById(R.id.fb_register_button);
            }
        // Removes any text transformation from the button label.
        fbLogin.setTransformationMethod(null);
        fbLogin.setOnClickListener(new LoginButtonClickListener(this, view));
    }

    /**
     * Builds an https URI on the reset_password_url_domain host with the path
     * Sitepages/resetpassword.aspx. It adds the Base64-encoded email as usercode and the redirect
     * scheme string as url, then opens it with a VIEW intent.
     */
    private void sendPasswordReset(String emailId)
    {
        String encodedEmailId = EmailValidator.encodeBase64(emailId);
        Logger.debug(TAG, "Base64 Encoded email Id : " + encodedEmailId);
        String RESET_PASSWORD_URL_SCHEME = getString(R.string.reset_password_redirect_url_scheme);
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https").authority(getString(R.string.reset_password_url_domain)).appendPath("Sitepages").appendPath("resetpassword.aspx").appendQueryParameter("usercode", encodedEmailId).appendQueryParameter("url", RESET_PASSWORD_URL_SCHEME);
        Uri resetPasswordUri = uriBuilder.build();
        Logger.debug(TAG, "Reset Password Uri : " + resetPasswordUri);
        Intent resetPasswordIntent = new Intent("android.intent.action.VIEW", resetPasswordUri);
        startActivity(resetPasswordIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView;
        // The page type picks the layout and its setup. setupFocusListeners runs for both pages
        // but only acts on the login page.
        if (pageType == 0)
        {
            rootView = inflater.inflate(R.layout.fragment_login, container, false);
            setupLoginViews(rootView);
            setupFacebookButton(rootView);
            setupForgotLink(rootView);
            setupPasswordToggle(rootView);
        }
        else
        {
            rootView = inflater.inflate(R.layout.fragment_register, container, false);
            setupFacebookButton(rootView);
            final AnyFontEditText emailIdText = (AnyFontEditText)rootView.findViewById(R.id.reg_email);
            Button nextButton = (Button)rootView.findViewById(R.id.next_btn);
            emailIdText.clearFocus();
            /* Prefill with the email of the device's Google account, if any. */
            String deviceEmailId = getDeviceEmail();
            // getDeviceEmail returns an empty string when nothing matches, and then the field
            // keeps its layout text.
            if (!TextUtils.isEmpty(deviceEmailId) && deviceEmailId != null)
            {
                emailIdText.setText(deviceEmailId);
            }
            // The Next button validates the email through SavedEmailClickListener before
            // continuing; the keyboard action on the field goes to SearchSubmitListener.
            nextButton.setOnClickListener(new SavedEmailClickListener(this, emailIdText));
            emailIdText.setOnEditorActionListener(new SearchSubmitListener(this, emailIdText));
        }
        setupFocusListeners(rootView);
        return rootView;
    }

    /**
     * Validation alerts come first, then the connectivity check. The progress dialog and the login
     * call happen only after both pass.
     */
    public void attemptLogin()
    {
        boolean validated = validateInputs();
        if (validated)
        {
            if (ConnectivityUtils.isNetworkAvailable(getActivity()))
            {
                DialogUtils.showProgressDialog(getActivity(), getString(R.string.logging_in));
                submitLogin();
            }
            else
            {
                ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Only Activity contexts are cast; a non-Activity context leaves listener null.
        if (context instanceof Activity){
            try
            {
                listener = (LoginListener)context;
            }
            catch (ClassCastException e)
            {
                // A host activity that does not implement LoginListener fails at attach time with
                // a ClassCastException naming the context.
                throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Reads back the Integer that newInstance stored with putInt.
            pageType = ((Integer)getArguments().get("ARG_PAGE")).intValue();
        }
        // Runs on every creation. registerGcmIfNeeded itself skips the service once a token is
        // saved.
        registerGcmIfNeeded();
    }

    /**
     * Picks the login or register Facebook button by page type and passes the flag straight to
     * setEnabled, so true enables the button. A null view does nothing.
     */
    public void setFacebookButtonEnabled(View currentView, boolean loginDisabled)
    {
        Button fbLogin = null;
        if (currentView != null)
        {
            if (pageType == 0)
            {
                fbLogin = (Button)currentView.findViewById(R.id.fb_login_button);
            }
            else
            {
                fbLogin = (Button)currentView.findViewById(R.id.fb_register_button);
            }
            fbLogin.setEnabled(loginDisabled);
        }
    }

    /**
     * Returns the name of the first Google account that looks like an email address,
     * or an empty string if there is none.
     */
    public String getDeviceEmail()
    {
        String deviceEmailId = "";
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager mngr = AccountManager.get(getActivity());
        Account[] accounts = mngr.getAccountsByType("com.google");
        for (Account account : accounts)
        {
            if (emailPattern.matcher(account.name).matches())
            {
                deviceEmailId = account.name;
                break;
            }
        }
        return deviceEmailId;
    }

    /**
     * Keeping the page type in the arguments bundle lets onCreate read it again when the system
     * recreates the fragment.
     */
    public static LoginFragment newInstance(int page)
    {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops the host reference so callbacks no longer reach the detached activity.
        listener = null;
    }

    /**
     * Package-level bridges that let the listener classes in this package call the private
     * validation, login-request and password-reset methods.
     */
    static boolean checkEmail(LoginFragment loginfragment, String s)
    {
        return loginfragment.validateEmail(s);
    }

    static void continueWithEmail(LoginFragment loginfragment, String s)
    {
        loginfragment.requestLogin(s);
    }

    static void openPasswordReset(LoginFragment loginfragment, String s)
    {
        loginfragment.sendPasswordReset(s);
    }
}
