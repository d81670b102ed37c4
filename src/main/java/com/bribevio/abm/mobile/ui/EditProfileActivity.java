/*
 * Shows the signed-in user's stored name, email and mobile number, and links or unlinks a Facebook
 * account. The switch's FbSwitchListener and the FbLoginListener callbacks drive the flow. A login
 * result with status 101 triggers a user-info fetch, and a result with status 103 and a Facebook
 * id is sent to the server through ApiManager.linkFacebook. Any reported status code closes the
 * progress dialog and turns the switch off. Unlinking logs out of Facebook, clears the Facebook
 * data kept by UserSession and restores the default images and label. User details and the
 * Facebook id are read from the map returned by UserSession.getPrefs.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractFbActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.FBUser;
import com.bribevio.abm.mobile.model.LoginData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.FacebookUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.HashMap;

public class EditProfileActivity extends AbstractFbActivity implements AbstractFbActivity.FbLoginListener {

    /**
     * Tag for the debug line written in onCreate.
     */
    static final String LOG_TAG4 = EditProfileActivity.class.getSimpleName();
    /**
     * Created once per activity and attached to the switch in onCreate before any programmatic
     * setChecked call, so those calls reach it too.
     */
    private CompoundButton.OnCheckedChangeListener fbSwitchListener = new FbSwitchListener(
            this);

    /**
     * Sets the given text as the support action bar title; onCreate passes an empty string. Up
     * navigation enabled here is handled in onOptionsItemSelected.
     */
    private void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Builds a LoginData that carries only the Facebook id and asks the server to link it. The
     * full FBUser goes to FbLinkCallback along with the server's reply.
     */
    private void saveUserPrefs(FBUser fbUser) {
        FbLinkCallback fbLinkCallback = new FbLinkCallback(this, fbUser);
        LoginData loginData = new LoginData();
        loginData.setFacebookId(fbUser.getFacebookId());
        ApiManager.getInstance(this).linkFacebook(loginData, fbLinkCallback);
    }

    /**
     * Both the Facebook picture view and the main profile picture view get the picture for the
     * same Facebook id.
     */
    void loadProfilePictures(String facebookId) {
        ImageView fbProfPic = (ImageView) findViewById(R.id.fb_prof_pic);
        ImageView profilePic = (ImageView) findViewById(R.id.prof_pic);
        loadProfilePicture(facebookId, fbProfPic);
        loadProfilePicture(facebookId, profilePic);
    }

    /**
     * When prefs are null, no view is touched. Each value replaces a view's text only when it is
     * non-empty, so null or blank entries leave the layout's own text in place. The mobile number
     * is shown after the fixed prefix.
     */
    private void showUserInfo() {
        HashMap<String, Object> appPrefs = (HashMap) UserSession.getPrefs(this);
        if (appPrefs != null) {
            String userName = (String) appPrefs.get("pref_mu_user_name");
            TextView profileName = (TextView) findViewById(R.id.profile_name);
            if (!TextUtils.isEmpty(userName)) {
                profileName.setText(userName);
            }

            String email = (String) appPrefs.get("pref_mu_user_email");
            TextView userEmail = (TextView) findViewById(R.id.user_email);
            if (!TextUtils.isEmpty(email)) {
                userEmail.setText(email);
            }

            String mobileNumber = (String) appPrefs.get("pref_mu_user_mobile");
            TextView userMobile = (TextView) findViewById(R.id.user_mobile);
            if (!TextUtils.isEmpty(mobileNumber)) {
                userMobile.setText("+91 " + mobileNumber);
            }
        }
    }

    /**
     * Shows a non-cancelable alert with the no-network title and message. The
     * FbUnlinkDialogListener built with this activity handles the button press.
     */
    final void onSignInRequested() {
        DialogUtils.showAlertDialog(this, getString(R.string.no_network),
                getString(R.string.please_check_internet_connection), false,
                new FbUnlinkDialogListener(this));
    }

    /**
     * With a current access token, only the linked label and pictures are refreshed; without one,
     * this screen becomes the login listener and a new login is started.
     */
    final void refreshFacebookState() {
        if (AccessToken.getCurrentAccessToken() != null) {
            TextView fbUserNameTextView = (TextView) findViewById(R.id.fb_user_name);
            fbUserNameTextView.setText(getString(R.string.facebook_account_linked));
            HashMap<String, Object> appPrefs = (HashMap) UserSession.getPrefs(this);
            if (appPrefs != null) {
                // The picture id comes from the stored prefs, not from the access token. When
                // prefs are null, the pictures are left as they are.
                String facebookId = (String) appPrefs.get("pref_facebook_id");
                loadProfilePictures(facebookId);
            }
        } else {
            // Registering as the listener before starting login lets onUserInfo and onStatusCode
            // receive the outcome.
            setListener(this);
            startFacebookLogin();
        }
    }

    /**
     * Logs out of Facebook and clears the stored Facebook info first. Then the Facebook picture,
     * the profile picture and the label go back to their unlinked defaults.
     */
    final void unlinkFacebook() {
        FacebookUtils.logout();
        UserSession.clearFacebookInfo(this);
        ImageView fbProfPic = (ImageView) findViewById(R.id.fb_prof_pic);
        fbProfPic.setImageResource(R.drawable.ic_login_fb);
        ImageView profPic = (ImageView) findViewById(R.id.prof_pic);
        profPic.setImageResource(R.drawable.ic_profile_default);
        TextView fbUserNameTextView = (TextView) findViewById(R.id.fb_user_name);
        fbUserNameTextView.setText(getString(R.string.link_your_fb_account));
    }


    /**
     * Any status code reported here closes the progress dialog and unchecks the switch. If the
     * switch was on, unchecking it also fires fbSwitchListener.
     */
    @Override
    public void onStatusCode(int statusCode) {
        DialogUtils.dismissProgressDialog();
        SwitchCompat fbSwitch = (SwitchCompat) findViewById(R.id.fb_switch);
        fbSwitch.setChecked(false);

    }

    @Override
    public void onUserInfo(FBUser fbUser) {
        // Status 101 fetches user info with the current token. The progress dialog is shown before
        // the network check, so the offline branch has to dismiss it before showing the no-network
        // dialog.
        if (fbUser.getStatusCode() == 101) {
            DialogUtils.showProgressDialog(this,
                    getString(R.string.linking_facebook_account));
            if (ConnectivityUtils.isNetworkAvailable(this)) {
                fetchUserInfo(AccessToken.getCurrentAccessToken());
            } else {
                DialogUtils.dismissProgressDialog();
                ConnectivityUtils.showNoNetworkDialog(this, false);
            }
        } else if (fbUser.getStatusCode() == 103) {
            if (TextUtils.isEmpty(fbUser.getFacebookId())) {
                DialogUtils.showAlertDialog(this, getString(R.string.error),
                        getString(R.string.error_from_facebook));

            } else {
                saveUserPrefs(fbUser);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_menu_profile_edit_details));

        SwitchCompat fbSwitch = (SwitchCompat) findViewById(R.id.fb_switch);
        fbSwitch.setOnCheckedChangeListener(fbSwitchListener);

        setupToolbar("");
        showUserInfo();

        Logger.debug(LOG_TAG4, "AccessToken.getCurrentAccessToken(): " + AccessToken.getCurrentAccessToken());
        // A current Facebook access token starts the switch checked. Because the listener was
        // attached above, this check also invokes fbSwitchListener.
        if (AccessToken.getCurrentAccessToken() != null) {
            fbSwitch.setChecked(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes this screen with finish().
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
