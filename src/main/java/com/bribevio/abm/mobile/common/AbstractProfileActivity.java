/*
 * Adds profile loading on top of the Facebook base. fetchUserProfile asks ApiManager for the
 * profile. ProfileFetchCallback then saves the result through saveProfilePrefs and passes it to
 * the subclass's onProfileLoaded, or passes a failure to onFetchError.
 */
package com.bribevio.abm.mobile.common;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.FacebookUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.HashMap;

public abstract class AbstractProfileActivity extends AbstractFbActivity {
    private static final String LOG_TAG2 = AbstractProfileActivity.class.getSimpleName();

    /**
     * Without network no request is made: the progress dialog is dismissed and a no-network dialog
     * shown instead.
     */
    public void fetchUserProfile() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            ProfileFetchCallback profileFetchCallback = new ProfileFetchCallback(this);
            ApiManager.getInstance(this).loadUserProfile(profileFetchCallback);
        } else {
            DialogUtils.dismissProgressDialog();
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    /**
     * Called by ProfileFetchCallback after preferences are saved; the argument can be null, and in
     * that case nothing was saved.
     */
    protected abstract void onProfileLoaded(UserProfile userProfile);

    /**
     * Called after the progress dialog has been dismissed.
     */
    protected abstract void onFetchError(RestError restError);

    protected void showRegistrationFailure() {
        DialogUtils.showAlertDialog(this, getString(R.string.error_general_title),
                getString(R.string.registration_failure));
    }

    /**
     * Besides showing the error dialog, this also logs out through FacebookUtils.
     */
    public void onProfileError(RestError restError) {
        DialogUtils.dismissProgressDialog();
        FacebookUtils.logout();
        DialogUtils.showErrorDialog(this, restError, false);
    }

    protected void saveUser(User user) {
        UserSession.saveUser(this, user);
    }

    /**
     * Builds one display name from first and last name, with null treated as empty, then trims it.
     * For example, first "Ann" and last null give "Ann " and then "Ann"; both null give "". The
     * other fields are copied unchanged under their preference keys.
     */
    void saveProfilePrefs(UserProfile userProfile) {
        HashMap<String, Object> prefs = new HashMap<>();
        String firstName = userProfile.getFirstName();
        String lastName = userProfile.getLastName();
        String userName = "";
        if (firstName == null) {
            firstName = "";
        }
        userName += firstName;
        if (lastName == null) {
            lastName = "";
        }
        userName += " " + lastName;
        userName = userName.trim();
        Logger.debug(LOG_TAG2, "userName: " + userName);
        prefs.put("pref_mu_user_name", userName);
        prefs.put("pref_mu_user_email", userProfile.getEmailId());
        prefs.put("pref_mu_user_mobile", userProfile.getMobileNumber());
        prefs.put("pref_is_aggreg_attempted", userProfile.isAggregationAttempted());
        prefs.put("pref_has_my_card", userProfile.hasMyCard());
        prefs.put("has_un_linked_card", userProfile.hasUnlinkedCards());
        prefs.put("has_card", userProfile.hasCard());
        prefs.put("pref_gm_points", userProfile.getMuPoints());
        prefs.put("pref_last_sms_sync_date", userProfile.getLastSmsSyncDate());
        prefs.put("pref_num_of_cards", userProfile.getNumberOfCards());
        prefs.put("pref_user_common_id", userProfile.getCommonId());
        prefs.put("pref_min_redemption_limit", userProfile.getMinimumRedemptionLimit());
        UserSession.savePrefs(this, prefs);
    }
}
