/*
 * Runs sign-in and sign-up on one screen with two tabs held in a ViewPager of LoginFragment pages;
 * tabPosition 0 is read as the login tab and 1 as the register tab. An email login starts at
 * onLoginRequested, which asks the server whether the email exists. A Facebook login starts at
 * onUserInfo, which depending on the tab either checks registration or logs in directly. The
 * package-private handlers handleLoginResponse, handleRegisterResponse and
 * handleFbRegisterResponse take the server replies. A successful login ends in onProfileLoaded or
 * in account loading, and each of these opens the next screen. currentFocusedView, tabPosition and
 * the static keyboardPending are shared between the tabs, the keyboard handling and the text
 * filling.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractFbActivity;
import com.bribevio.abm.mobile.common.AbstractProfileActivity;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.FBUser;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.LoginData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.widget.AnyFontEditText;
import com.bribevio.abm.mobile.ui.widget.SlidingTabLayout;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.FacebookUtils;
import com.bribevio.abm.mobile.util.KeyboardUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

public class LoginActivity extends AbstractProfileActivity implements AbstractFbActivity.FbLoginListener,
        NotificationCenter.Observer, LoginFragment.LoginListener {

    static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * This flag is static, so it is shared by every instance. It is cleared once
     * updateSoftKeyboard shows the keyboard on the register tab, and again in onDestroy.
     */
    public static boolean keyboardPending = false;
    ViewPager viewPager;

    private View currentFocusedView;
    int tabPosition = 0;


    @Override
    public void onLoginRequested(String email) {
        fetchOffers(email);
    }


    /**
     * For a Facebook login, password is null and accountType is "facebook". The stored gcmRegToken
     * preference is sent as the notification id. The reply goes to LoginUserCallback along with
     * the account type.
     */
    public void loginWithCredentials(final String emailId, final String accountType, final String password, final String facebookId) {
        LoginUserCallback callback = new LoginUserCallback(this, accountType);

        LoginData loginData = new LoginData();
        loginData.setEmailId(emailId);
        loginData.setPassword(password);
        loginData.setNotificationId(AppPrefs.getString2(this, "gcmRegToken"));
        loginData.setFacebookId(facebookId);
        loginData.setAccountType(accountType);

        ApiManager.getInstance(this).login(loginData, callback);
    }


    @Override
    public void onUserInfo(FBUser user) {
        // Status 101 shows a progress message worded for the current tab and, when online,
        // requests the user info for the current Facebook access token; offline it closes the
        // dialog and shows the no-network dialog. Status 103 goes on to register or log in. Any
        // other code only refreshes the page.
        if (user.getStatusCode() == 101) {
            if (tabPosition == 1) {

                DialogUtils.showProgressDialog(this, getString(R.string.creating_your_account));
            } else {
                DialogUtils.showProgressDialog(this, getString(R.string.logging_in));
            }
            if (ConnectivityUtils.isNetworkAvailable(this)) {
                fetchUserInfo(com.facebook.AccessToken.getCurrentAccessToken());
            } else {
                DialogUtils.dismissProgressDialog();
                ConnectivityUtils.showNoNetworkDialog(this, false);
            }
        } else if (user.getStatusCode() == 103) {
            // An email is required for both registering and logging in. Without one the Facebook
            // session is dropped through FacebookUtils.logout() and the user is told the email is
            // missing.
            if (user != null && TextUtils.isEmpty(user.getEmail())) {
                DialogUtils.dismissProgressDialog();
                FacebookUtils.logout();

                DialogUtils.showAlertDialog(
                        this,
                        getString(R.string.sign_up_missing_email_id_title),
                        getString(R.string.sign_up_missing_email_id_msg));
            } else {
                // With an email present, the register tab first checks whether the email is
                // already taken. The login tab logs in directly with account type "facebook" and
                // no password.
                if (tabPosition == 1) {
                    registerFacebookUser(user);
                } else {
                    loginWithCredentials(user.getEmail(), "facebook", null,
                            user.getFacebookId());
                }
            }

        }

        // Refresh the view pager page to set the button enabled
        refreshCurrentPage();

    }

    @Override
    protected void onFetchError(RestError error) {
        DialogUtils.showErrorDialog(this, error, true);
    }

    @Override
    protected void onProfileLoaded(UserProfile userProfile) {
        // When the profile is null or marked as a server failure, an error dialog is shown and no
        // navigation happens, so this screen stays open.
        if (userProfile != null && !userProfile.isServerResponseFailure()) {
            saveProfilePrefs(userProfile);
        } else {
            DialogUtils.showErrorDialog(this, true);
        }

    }


    /**
     * Opens the screen that matches the loaded profile and closes this one.
     *
     * @param profile Data
     */
    private void saveProfilePrefs(final UserProfile profile) {
        // The order of the checks decides the route. For example, a profile that has both
        // attempted aggregation and a card goes to the home screen, because the aggregation check
        // comes first.
        if (profile != null && profile.isAggregationAttempted()) {
            // User has gone through account aggregation, go to home screen
            openHome();
        } else if (profile != null && profile.hasMyCard()) {
            // User has already created a card
            AccountManager.getInstance().openMyCards(this, null, MyCardsActivity.LaunchType.LAUNCHER);
        } else {
            // User doesn't have a card yet so move him to create card screen
            openAddCard();
        }

        // finish runs after each of the three branches, so the login screen never stays in the
        // back stack under the screen it opened.
        finish();
    }


    private void fetchOffers(String email) {
        // The progress dialog stays up until a reply handler closes it. The email travels with
        // LoginResponseCallback so the reply can be matched to it.
        DialogUtils.showProgressDialog(this, getString(R.string.loading_near_by_fetching_offers_msg));
        LoginResponseCallback callback = new LoginResponseCallback(this, email);
        ApiManager.getInstance(this).isUserExists(email, callback);
    }


    /**
     * Shows the error dialog matching the login failure reason.
     */
    private void showLoginError(User user) {
        String unregisteredIdTitle = getString(R.string.unregistered_id_title);
        String unregisteredIdMsg = getString(R.string.unregistered_id_message);
        String wrongPwdTitle = getString(R.string.wrong_pwd_title);
        String wrongPwdMsg = getString(R.string.wrong_pwd_message);

        // The reason is compared, ignoring case, against fixed server texts. Any reason that
        // matches neither text gets the generic error dialog.
        if (user.getReason().equalsIgnoreCase("EmailID does not exist")) {
            // Show email not registered error
            DialogUtils.showAlertDialog(this, unregisteredIdTitle, unregisteredIdMsg);
        } else if (user.getReason().equalsIgnoreCase("Please enter valid password")) {
            // Show password incorrect warning error
            DialogUtils.showAlertDialog(this, wrongPwdTitle, wrongPwdMsg);
        } else {
            DialogUtils.showErrorDialog(this, null, false);
        }
    }


    /**
     * This overload handles request errors. It closes the progress dialog first, so the error
     * dialog is not left underneath it.
     */
    void showLoginError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(this, error, false);
    }


    /**
     * The confirm dialog's answer is handled by FacebookLoginDialogCallback, which receives the
     * Facebook profile.
     */
    protected void saveUserPrefs(final FBUser fbProfile) {
        // Account already registered, ask the user how to go on
        DialogUtils.showConfirmDialog(this,
                getString(R.string.register_id_title),
                getString(R.string.account_already_registered),
                getString(R.string.mip_yes),
                getString(R.string.no),
                new FacebookLoginDialogCallback(this, fbProfile));
    }


    /**
     * Called from both onResume and onNewIntent. It shows the password-reset message only when the
     * intent's URI has a scheme that starts with the configured redirect scheme.
     */
    private void checkPasswordResetRedirect(Intent intent) {
        Logger.debug(TAG, "checkForForgotPasswordRedirectUrl: intent: " + intent);
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {

                Logger.debug(TAG, "checkForForgotPasswordRedirectUrl: data: " + data + " scheme: "
                        + data.getScheme());

                // The check is a prefix match, so a longer scheme that begins with the configured
                // one also shows the message.
                if (data.getScheme() != null) {
                    String scheme = getString(R.string.reset_password_redirect_url_scheme);
                    if (data.getScheme().startsWith(scheme)) {
                        DialogUtils.showAlertDialog(this, null, getString(R.string.password_has_been_reset));
                    }
                }

            } // End of uri check
        } // End of intent null check for redirect link
    }


    /**
     * A null user gets the generic error and a Facebook logout. A status of "success" in any
     * letter case counts as a login. A failure with a null reason takes no action here.
     */
    void handleLoginResponse(final User user) {
        if (user != null) {
            String status = user.getStatus();
            String reason = user.getReason();

            if (status != null && status.equalsIgnoreCase("success")) {
                Logger.debug(TAG, "User: " + user);
                Logger.debug(TAG, "User GUID: " + user.getUserGUID());

                // Login was successful. Save the user.
                saveUser(user);

                // The user is saved before this check; a non-MU user is routed by the profile that
                // fetchUserProfile loads.
                if (user.isMUUser()) {
                    // Hide the progress dialog
                    DialogUtils.dismissProgressDialog();

                    // When the network is available, this loads the accounts through
                    // ImportAccountsCallback; otherwise it shows the no-network dialog.
                    checkLocationPermission();
                } else {
                    fetchUserProfile();
                }

            } else {
                if (reason != null) {
                    // Each known reason closes the progress dialog before showing its own message.
                    // Only the fallback branch also logs out of Facebook, so a failed Facebook
                    // attempt does not keep its session.
                    if (reason.equalsIgnoreCase("SessionId is not Valid")) {
                        DialogUtils.dismissProgressDialog();
                        UserSession.showSessionExpired(this);
                    } else if (reason.equalsIgnoreCase("Locked")) {
                        DialogUtils.dismissProgressDialog();
                        DialogUtils.showAlertDialog(this,
                                getString(R.string.account_locked_error_title),
                                getString(R.string.account_locked_error_msg));
                    } else if (reason.equalsIgnoreCase("expired")) {
                        DialogUtils.dismissProgressDialog();
                        DialogUtils.showAlertDialog(this,
                                getString(R.string.account_expired_error_title),
                                getString(R.string.account_expired_error_msg));
                    } else {
                        DialogUtils.dismissProgressDialog();
                        // Show error message
                        showLoginError(user);
                        FacebookUtils.logout();
                    }
                }
            }
        } else {
            DialogUtils.dismissProgressDialog();
            DialogUtils.showErrorDialog(this, null, false);
            FacebookUtils.logout();

        }

    }

    /**
     * Closes the progress dialog and re-enables the Facebook button on the page that is showing.
     */
    @Override
    public void onStatusCode(int code) {
        // Dismiss progress dialog
        DialogUtils.dismissProgressDialog();
        // Refresh page
        refreshCurrentPage();
    }

    /**
     * Runs the same email-existence check as the email path, but the reply goes to
     * FacebookLoginResponseCallback together with the Facebook profile.
     */
    public void registerFacebookUser(final FBUser fbProfile) {
        DialogUtils.showProgressDialog(this, getString(R.string.loading_near_by_fetching_offers_msg));
        FacebookLoginResponseCallback callback =
                new FacebookLoginResponseCallback(this, fbProfile);
        ApiManager.getInstance(this).isUserExists(fbProfile.getEmail(), callback);
    }


    /**
     * A "success" status means the email is not yet registered, so the registration screen opens
     * with the Facebook email. Both spellings of the already-exists reason are accepted, after
     * trimming. Any other reason resets the Facebook SDK and logs out. A null response does the
     * same.
     */
    void handleFbRegisterResponse(final FBUser fbProfile,
                                          final GenericResponse response) {

        if (response != null) {
            String status = response.getStatus();
            String reason = response.getReason();

            if (status != null && status.equalsIgnoreCase("success")) {
                // User id does not exist in system, proceed to create account
                DialogUtils.dismissProgressDialog();
                openRegistration(fbProfile.getEmail());
            } else {
                if (reason != null) {
                    if (reason.trim().equalsIgnoreCase("User Id already Exists") ||
                            reason.trim().equalsIgnoreCase("User Id alresdy Exists")) {
                        // Already registered, show prompt with yes and no options
                        AppPrefs.putBoolean(this, "pref_registered_through_fb", true);
                        // Before the prompt is shown, a preference records that this account came
                        // through Facebook.
                        saveUserPrefs(fbProfile);
                    } else {
                        initFacebookSdk();
                        FacebookUtils.logout();
                    }
                }
            }
        } else {
            FacebookUtils.logout();
            initFacebookSdk();
        }
    }


    /**
     * This acts only on the login tab. The focused view is cast to AnyFontEditText, so callers
     * must only store views of that type through setCurrentFocusedView. The caret moves to the
     * end: for example, for data "abc" the selection is set to 3.
     */
    final void fillFocusedField(String data) {
        if (currentFocusedView != null && tabPosition == 0) {
            if (data != null) {
                AnyFontEditText editText = (AnyFontEditText) currentFocusedView;
                if (editText != null) {
                    editText.setText(data);
                    editText.setSelection(data.length());
                }
            }
        }
    }

    /**
     * Opens the registration screen for the given email id.
     */
    private void openRegistration(String emailId) {
        // The email is passed under the "user_email" extra.
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("user_email", emailId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // Register for QUIT_LOGIN_SCREEN event
        NotificationCenter.getInstance().addObserver(AppEvent.QUIT_LOGIN_SCREEN, this);
    }


    @Override
    public void onNotification(AppEvent event, Bundle data) {
        if (event == AppEvent.QUIT_LOGIN_SCREEN) {
            // Finish the activity
            finish();
        }
    }


    /**
     * Same flow as handleFbRegisterResponse, but for an email typed in. An existing account gets a
     * prompt offering to switch to login. For any non-null failure reason, FacebookUtils.logout
     * runs whichever branch was taken.
     */
    void handleRegisterResponse(GenericResponse response, final String emailId) {

        if (response != null) {
            String status = response.getStatus();
            String reason = response.getReason();

            if (status != null && status.equalsIgnoreCase("success")) {
                // User id does not exist in system, proceed to create account
                openRegistration(emailId);
            } else {
                if (reason != null) {
                    if (reason.trim().equalsIgnoreCase("User Id already Exists") ||
                            reason.trim().equalsIgnoreCase("User Id alresdy Exists")) {
                        // Already registered, show the prompt
                        showSignUpPrompt(emailId);
                    } else {
                        initFacebookSdk();
                    }

                    FacebookUtils.logout();
                }
            }
        } else {
            FacebookUtils.logout();
            initFacebookSdk();
        }

    }

    /**
     * Shows the prompt for an already registered email id.
     */
    private void showSignUpPrompt(final String emailId) {
        // The listener is given the email so that choosing to switch can carry it over to the
        // login tab.
        DialogUtils.showAccountAlreadyRegisteredDialog(this,
                new SwitchToLoginClickListener(this, emailId));
    }


    /**
     * sets top text style
     */
    private void styleTopSectionText() {
        TextView topSectionTxt = (TextView) findViewById(R.id.top_section_text);

        // The "20+" part that follows "over " gets a larger font size
        String over = getString(R.string.over);
        // The span assumes the text view's initial text has the same length as the over string,
        // and twentyPlus is placed after it and a space.
        String twentyPlus = getString(R.string.twenty_plus);

        String txt = topSectionTxt.getText().toString();
        txt += " " + twentyPlus
                + " " + getString(R.string.login_top_section_text);


        // using a SpannableString and RelativeSizeSpan
        SpannableString spannableString = new SpannableString(txt);

        // setting text for start and end positions
        int startPos = over.length() + 1;
        // For example, if the view holds a 4-character word and twentyPlus has 3 characters,
        // startPos is 5 and endPos is 8. That covers exactly the appended twentyPlus text, which
        // is drawn at twice the size.
        int endPos = startPos + twentyPlus.length();


        // set size larger
        RelativeSizeSpan span = new RelativeSizeSpan(2.0F);
        spannableString.setSpan(span, startPos, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        // setting the text to spannableString
        topSectionTxt.setText(spannableString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Text styling, the pager and the layout listener all look up views, so they must run
        // after setContentView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // style top section text
        styleTopSectionText();

        // viewpager setup
        setupViewPager();

        // Register layout listener
        setupScrollListener();
    }

    private void setupScrollListener() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.activity_root);
        TextView topSection = (TextView) findViewById(R.id.top_section_text);

        // The listener gets the scroll root and the top section so it can react each time the
        // layout changes, for example when the soft keyboard opens or closes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, scrollView, topSection)
        );
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Registering fragments in the adapter lets refreshCurrentPage reach the live
        // LoginFragment for the current tab.
        LoginPagerAdapter adapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setCustomTabColorizer(new LoginTabColorizer(this));
        slidingTabLayout.setCustomTabView(R.layout.custom_tab_bkg, R.id.tab_title);
        slidingTabLayout.setTabIndicatorPaddingRatio(10);
        slidingTabLayout.setBottomBorderThickness(0);
        slidingTabLayout.setSelectedIndicatorThickness(5);
        // pageChangeListener is a field initializer, so it is already set when onCreate calls this
        // method.
        slidingTabLayout.setOnPageChangeListener(pageChangeListener);
        slidingTabLayout.setViewPager(viewPager);


        slidingTabLayout.invalidate();
    }


    /**
     * Built when the activity object is constructed. It receives this activity so that page
     * changes can update the activity's tab state.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new LoginPageChangeListener(this);


    public void setCurrentFocusedView(View view) {
        currentFocusedView = view;
    }

    /**
     * On the login tab this only returns focus to the stored field. On the register tab it shows
     * the keyboard once per pending request, then clears the flag.
     */
    final void updateSoftKeyboard() {
        Logger.debug(TAG, "showOrHideSoftKeyboard(): mCurrentFocusedView: "
                + currentFocusedView);
        if (currentFocusedView != null) {
            Logger.debug(TAG, "mCurrentFocusedView.hasFocus(): "
                    + currentFocusedView.hasFocus());

            if (tabPosition == 0) {
                currentFocusedView.requestFocus();
            } else if (tabPosition == 1 && keyboardPending) {
                KeyboardUtils.showKeyboard(this);
                keyboardPending = false;
            }
        }
    }

    private void openAddCard() {
        startActivity(new Intent(this, AddCardActivity.class));
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    private void checkLocationPermission() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            AccountManager.getInstance().loadAccounts(this, new ImportAccountsCallback(this));
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is marked as handled and nothing else happens.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        checkPasswordResetRedirect(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A redirect link can arrive while the activity already exists, so the new intent is
        // checked here as well as in onResume.
        checkPasswordResetRedirect(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set flag to false as we're going out of screen
        keyboardPending = false;

        // Un-register from observer
        NotificationCenter.getInstance().removeObserver(this);
    }

    /**
     * registeredFragments holds only the pages that currently exist. instantiateItem adds a page
     * and destroyItem removes it, so getRegisteredFragment returns null for a destroyed page
     * instead of an old fragment.
     */
    private class LoginPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        final int pageCount = 2;// = no of tabs
        SparseArray<android.support.v4.app.Fragment> registeredFragments = new SparseArray<android.support.v4.app.Fragment>();

        public LoginPagerAdapter(
                android.support.v4.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public android.support.v4.app.Fragment
        getItem(int position) {
            return LoginFragment.newInstance(position);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        public android.support.v4.app.Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled as login, and any other position as register.
            return position == 0 ? getString(R.string.login) : getString(R.string.register);
        }
    }

    /**
     * currentFragment is null when the current page has not been created. In that case nothing
     * changes; otherwise the Facebook button is enabled again after a login attempt ends.
     */
    private void refreshCurrentPage() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        if (viewPager != null) {
            LoginPagerAdapter adapter = (LoginPagerAdapter) viewPager.getAdapter();
            LoginFragment currentFragment =
                    (LoginFragment) adapter.getRegisteredFragment(viewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.setFacebookButtonEnabled(currentFragment.getView(),
                        true);
            }
        }

    }
}
