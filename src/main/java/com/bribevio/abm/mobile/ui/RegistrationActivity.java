/*
 * Drives sign-up after an email is chosen: the embedded RegistrationFragment reports the address,
 * checkEmailRegistered asks the server about it, and the response handlers either register the
 * address or, when the server says the id already exists, log in with no password. A successful
 * register or login saves the user and starts the inherited profile fetch, and onProfileLoaded
 * then stores the email and routes to SMS processing, adding a card, or home, each of which
 * finishes this activity. Each server call is preceded by a network check. Progress dialogs are
 * opened in one step and often closed by a later handler, so the order of these calls matters.
 */
package com.bribevio.abm.mobile.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractProfileActivity;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.gcm.GCMListenerService;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.LoginData;
import com.bribevio.abm.mobile.model.RegisterData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.receiver.NotificationSendReceiver;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.MessageHelper;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.Calendar;

public class RegistrationActivity extends AbstractProfileActivity implements
		RegistrationFragment.RegistrationListener,
		AppExitPromptDialog.DialogListener {

    /**
     * Log tag for every Logger.debug call in this class.
     */
    static final String TAG = RegistrationActivity.class
            .getSimpleName();
    /**
     * Lets a success status register the address at most once; it is cleared just before
     * registerWithEmail runs, and nothing in this class sets it back to true.
     */
    boolean registrationPending = true;

	
	@Override
	public void onBackPressed() {

		// Back never closes the screen directly; the user must confirm through the exit prompt,
		// whose onExitConfirmed ends the process.
		showExitConfirmation();
	}
	

	private void showExitConfirmation() {
		try {
			// Showing a DialogFragment after the activity has saved its state throws
			// IllegalStateException, so that case is logged and the prompt is skipped.
			AppExitPromptDialog.newInstance(this).show(getSupportFragmentManager(), "TAG");

        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Handles the server reply for an email. A status of "success" (any case) leads to
     * registration, the already-exists reasons lead to a passwordless login, and any other reply,
     * including null, closes the progress dialog and shows a generic error.
     */
    void handleRegisterResponse(final GenericResponse response, final String
            emailAddress) {
        if (null != response) {
            String status = response.getStatus();
            String reason = response.getReason();
            if (null != status && status.equalsIgnoreCase("success")) {
                if (ConnectivityUtils.isNetworkAvailable(this)) {
                    if (registrationPending) {
                        registrationPending = false;
                        registerWithEmail(emailAddress);
                    }
                } else {
                    com.bribevio.abm.mobile.util.ConnectivityUtils.showNoNetworkDialog(this, false);
                }
            } else if (null != reason) {
                // the server may send either spelling of this reason
                if (reason.trim().equalsIgnoreCase("User Id already Exists") ||
                        reason.trim().equalsIgnoreCase("User Id alresdy Exists")) {
                    if (ConnectivityUtils.isNetworkAvailable(this)) {
                        // Passes a null password and hasNewPwd false, so login opens no new
                        // progress dialog and the one already on screen stays until the login
                        // reply is handled.
                        login(emailAddress, null, false);
                    } else {
                        com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
                        com.bribevio.abm.mobile.util.ConnectivityUtils
                                .showNoNetworkDialog(this, false);
                    }
                } else {
                    com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
                    com.bribevio.abm.mobile.util.DialogUtils.showErrorDialog(this, false);
                }
            } else {
                com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
                com.bribevio.abm.mobile.util.DialogUtils.showErrorDialog(this, false);
            }
        } else {
            // A null response dismisses any progress dialog first, like the other error paths here.
            com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
            com.bribevio.abm.mobile.util.DialogUtils.showErrorDialog(this, false);
        }
    }


    /**
     * Synchronized on this activity so two registration sends cannot build and dispatch requests
     * at the same time; the reply arrives through RegistrationUserCallback.
     */
    private synchronized void sendRegistration(final RegisterData data) {

		if (ConnectivityUtils.isNetworkAvailable(RegistrationActivity.this)) {
			final RegistrationUserCallback callback = new RegistrationUserCallback(this);
			ApiManager.getInstance(RegistrationActivity.this).register(data,
					callback);

		} else {
			com.bribevio.abm.mobile.util.ConnectivityUtils.showNoNetworkDialog(RegistrationActivity.this,
					false);
		}
	}

    /**
     * Maps a login reply to a next step. A success status saves the user and loads the profile,
     * and each known failure reason, matched as a whole string ignoring case, closes the progress
     * dialog and shows its own dialog or screen. If the status is not success and the reason is
     * null, no branch runs and the dialog is left as it is.
     */
    void handleLoginResponse(final User user, final String emailAddress) {
        if (null != user) {
            String status = user.getStatus();
            String reason = user.getReason();
            if (null != status && status.equalsIgnoreCase("success")) {
				Logger.debug(TAG, "User: " + user);
                Logger.debug(TAG, "User GUID: " + user.getUserGUID());
                saveUser(user);
                // The same profile fetch that follows a successful registration, made once the
                // user has been saved.
                fetchUserProfile();
            } else if (null != reason) {
                if (reason.equalsIgnoreCase("Locked")) {
                    com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
                    String dialogMessage = getString
                            (R.string.account_locked_error_msg);
                    String dialogTitle = getString(R.string.account_locked_error_title);
                    com.bribevio.abm.mobile.util.DialogUtils.showAlertDialog(this, dialogTitle,
                            dialogMessage);
                } else if (reason.equalsIgnoreCase("Password Validation is required")) {
                    com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
                    // A password-check reason sends the user to the login screen in
                    // forgot-password mode with the address filled in; this activity stays open
                    // underneath.
                    openForgotPassword(emailAddress);
                } else if (reason.equalsIgnoreCase("No account data available") ||
                        reason.equalsIgnoreCase("InvalidPassword") ||
                        reason.equalsIgnoreCase("Please enter valid password")) {
                    com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
                    showWrongPasswordDialog();
                } else if (reason.equalsIgnoreCase("expired")) {
                    com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
                    String dialogMessage = getString(R.string.account_expired_error_msg);
                    String dialogTitle = getString(R.string.account_expired_error_title);
                    com.bribevio.abm.mobile.util.DialogUtils.showAlertDialog(this, dialogTitle,
                            dialogMessage);
                } else {
                    com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
                    // Any unlisted reason ends here; reason is non-null on this path, which
                    // showUnregisteredError relies on.
                    showUnregisteredError(user);
                }
            }
        } else {
            com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
            com.bribevio.abm.mobile.util.DialogUtils.showErrorDialog(this, null, false);
        }
    }


    /**
     * Runs on a registration reply. The earlier dialog and the keyboard are cleared first, then a
     * success status saves the user and opens a new progress dialog that stays up while the
     * profile is fetched.
     */
    void handleRegisterUserSuccess(final User user) {
        com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
        if (null != getCurrentFocus()) {
            com.bribevio.abm.mobile.util.KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
        if (null != user && null != user.getStatus() && user.getStatus()
                .equalsIgnoreCase("success")) {
            Logger.debug(TAG, "Register: User GUID: " + user.getUserGUID());
            saveUser(user);
            String message = getString(R.string.we_are_normally_quick);
            com.bribevio.abm.mobile.util.DialogUtils.showProgressDialog(this, message);
            fetchUserProfile();
            showRegistrationSuccessToast();
            onRegistrationComplete();
        } else {
            com.bribevio.abm.mobile.util.DialogUtils.showErrorDialog(this, null, false);
        }
    }

	/**
	 * Reports the error message to analytics under the registration action when it is non-empty;
	 * nothing is shown to the user here.
	 */
	void showRegistrationError(RestError error) {
		String registrationActForGAAction = getString(R.string.registration_analytic_action);

        if (!TextUtils.isEmpty(error.getMessage())) {
            AnalyticsTracker.trackOffer(this, "REGISTRATION_EVENT", "REGISTRATION_ERROR_RESPONSE", error.getMessage(), registrationActForGAAction);
        }
    }

    /**
     * Expects a user whose reason is non-null. Only the reason "EmailID does not exist" (any case)
     * gets the unregistered-id alert; every other reason gets the generic error.
     */
    private void showUnregisteredError(User user) {
        String dialogTitle = getString(R.string.unregistered_id_title);
        String dialogMessage = getString(R.string.unregistered_id_message);
        if (user.getReason().equalsIgnoreCase("EmailID does not exist")) {
            com.bribevio.abm.mobile.util.DialogUtils.showAlertDialog(this, dialogTitle, dialogMessage);
        } else {
            com.bribevio.abm.mobile.util.DialogUtils.showErrorDialog(this, null, false);
        }
    }
	
	/**
	 * Builds the registration request from the email plus values kept in preferences: the push
	 * token, the advertising id (which may be null), the device id and a lead source.
	 */
	private void registerWithEmail(String email) {
		final RegisterData data = new RegisterData();
		data.setEmailId(email);
		data.setNotificationId(AppPrefs.getString2(this, "gcmRegToken"));
		data.setAccountType("myuniverse");
		data.setMobileOs("android");
		data.setAdvertisementId(AppPrefs.getStringOrNull(this, "ad_id"));
		data.setDeviceId(DeviceHelper.getDeviceId(this));
		final String leadSource = AppPrefs.getString2(this, "register_lead_source_key");
		Logger.debug(TAG, "leadSource: " + leadSource);
		data.setLeadSource(leadSource);
		sendRegistration(data);

    }

	private void openForgotPassword(String email) {
		Intent intent = new Intent(this, MyUniverseLoginActivity.class);
		intent.putExtra("extra_email", email);
		intent.putExtra("launch_type", MyUniverseLoginActivity.LaunchType.FORGET_PASSWORD);
		startActivity(intent);
    }
	
	
	private void trackScreen() {
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_registration));
    }


    /**
     * Looks up the fragment declared in the layout, so it must run after setContentView; the
     * fragment reports email choices and sign-in requests back through the listener set here.
     */
    private void setupFragment() {
        RegistrationFragment fragment = (RegistrationFragment) getSupportFragmentManager().findFragmentById(R.id
                .fragment);
        fragment.setListener(this);
    }

    private void loadUserProfile() {
        final RegistrationReloginCallback callback = new RegistrationReloginCallback(this);
        // Sends a login-capture call with RegistrationReloginCallback; it is only made once a
        // profile has loaded.
        ApiManager.getInstance(this).captureUserLogin(callback);
    }

    /**
     * Routes once the profile is known. If not all SMS are scanned yet, the SMS processing screen
     * opens; otherwise the stored has_card flag picks home when true and add-card when false.
     */
    private void routeAfterProfile() {
		if (AppPrefs.isAllSmsScanned(this)) {
			boolean hasCards = ((Boolean) UserSession.getPref(this,
					"has_card")).booleanValue();
			if (hasCards)
				openHome();
			else
				openAddCard();
    	} else {
    		openSmsProcessingScreen();
		}
    }

	private void openSmsProcessingScreen() {
		Intent intent = new Intent(this, SmsProcessingScreenActivity.class);
		startActivity(intent);
		finish();
	}

	private void openHome() {
        // Forwards notification details from the intent that started this activity, so a launch
        // from a notification reaches home with its type, message id and offer id.
        Intent intentExtra = getIntent();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("sms_scanning_required", true);
        if (intentExtra != null) {

            final String notificationType = intentExtra.getStringExtra("notification_type");
            final String messageId = intentExtra.getStringExtra("messageId");
            final int offerId = intentExtra.getIntExtra("offerId", 0);

            if (!TextUtils.isEmpty(notificationType))
                intent.putExtra("notification_type", notificationType);
            if (!TextUtils.isEmpty(messageId)) {
                // A non-empty message id is also reported as read before home opens.
                DeviceHelper.sendNotificationRead(this, messageId, "read");
                intent.putExtra("messageId", messageId);
            }

            // Forwarded whenever there is a launching intent, as 0 when that intent had no
            // offerId.
            intent.putExtra("offerId", offerId);
        }
        startActivity(intent);
		finish();
	}

	private void openAddCard() {
		final Intent intent = new Intent(this, AddCardActivity.class);
		startActivity(intent);
		finish();
	}

	private void onRegistrationComplete() {
	}

    private void showRegistrationSuccessToast() {
        MessageHelper.showToast(this, getString(R.string
                .registration_success_toast));
    }

    private void showWrongPasswordDialog() {
        com.bribevio.abm.mobile.util.DialogUtils.showAlertDialog(this, getString(R.string
                .wrong_pwd_title), getString(R.string.wrong_pwd_message));
    }

    public void submitLogin(final LoginData loginData) {

        final RegistrationLoginCallback callback = new RegistrationLoginCallback(this, loginData
        );
        ApiManager.getInstance(this).login(loginData, callback
        );

    }


    @Override
    protected void onFetchError(RestError error) {
        com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
        com.bribevio.abm.mobile.util.DialogUtils.showErrorDialog(this, true);
    }

    @Override
    protected void onProfileLoaded(UserProfile response) {
        // A non-null profile without the server failure flag saves its email, routes to the next
        // screen and then records the login; any other result shows an error dialog.
        if (null != response && !response.isServerResponseFailure()) {
            UserSession.saveMuEmail(this, response.getEmailId());
            routeAfterProfile();
            loadUserProfile();
        } else {
            com.bribevio.abm.mobile.util.DialogUtils.showErrorDialog(this, true);
        }
    }

	@Override
	public void onEmailSubmitted(final String email) {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            checkEmailRegistered(email);
        } else {
            com.bribevio.abm.mobile.util.ConnectivityUtils.showNoNetworkDialog(this, false);
		}
	}

    /**
     * Builds and sends a login request. hasNewPwd true opens a progress dialog, while false relies
     * on one already showing. The password may be null, as in the already-exists path.
     */
    protected void login(String email, String pwd, boolean hasNewPwd) {
        if (hasNewPwd) {
            com.bribevio.abm.mobile.util.DialogUtils.showProgressDialog(this, getString(R.string
                    .loading_near_by_fetching_offers_msg));
        }
        final LoginData loginData = new LoginData();
        loginData.setEmailId(email);
        loginData.setPassword(pwd);
        loginData.setNotificationId(AppPrefs.getString2(this, "gcmRegToken"));
        loginData.setAccountType("myuniverse");
        loginData.setDeviceId(DeviceHelper.getDeviceId(this));
        loginData.setAdvertisementId(AppPrefs.getStringOrNull(this, "ad_id"));
        submitLogin(loginData);
    }

    protected void checkEmailRegistered(final String email) {
        // This progress dialog stays up across the existence check and is closed by whichever
        // response handler ends the flow.
        com.bribevio.abm.mobile.util.DialogUtils.showProgressDialog(RegistrationActivity.this, getString(R.string
                .loading_near_by_fetching_offers_msg));
        final RegistrationOtpCallback callback = new RegistrationOtpCallback(this,
                email);
        ApiManager.getInstance(this).isUserExists(email, callback);
    }

	@Override
	public void onCancelled() {
	}

	@Override
	public void onExitConfirmed() {
		// Ends the whole process rather than only finishing this activity.
		System.exit(0);
	}

    @Override
    public void onSignInRequested() {
        startActivity(new Intent(this, MyUniverseLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is first set to show the keyboard while the layout and fragment are set up;
        // the last line of onCreate replaces this, so the window keeps the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(R.layout.activity_registration_steps);
		setupFragment();
        trackScreen();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

     /**
      * Schedules a one-time broadcast to NotificationSendReceiver one hour from now, carrying the
      * SMS-aggregation-not-started message and an iteration count of 0; the stored count is reset
      * to 0 to match.
      */
     final void scheduleSmsAggregationAlarm() {
        Logger.debug(TAG, " alarm set for sms aggregation not " +
                        "started event");
        final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        final Intent notifyIntent = new Intent(this, NotificationSendReceiver.class);
        final String smsAggrNotifMessage = getString(R.string.sms_aggreg_not_started_notif_msg);

        AppPrefs.putInt(this, "no_cards_selected_c=iteration_count", 0);
        notifyIntent.putExtra("EXTRA_NOTIF_MESSAGE", smsAggrNotifMessage);
        notifyIntent.putExtra("EXTRA_ITERATION_COUNT", 0);
        notifyIntent.putExtra("notification_type", GCMListenerService.NotificationType.SMS_AGGREGATION_NOT_STARTED.toString());

        Calendar calendar = Calendar.getInstance();
        // Adding to HOUR_OF_DAY moves wall-clock time forward and rolls the date when needed:
        // called at 23:30, the alarm is set for 00:30 the next day.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        Logger.debug(TAG, "" + calendar.getTimeInMillis());
		// Request code 1 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent, so
		// calling this again replaces the pending alarm instead of adding a second one.
		PendingIntent onlyForDefEqualsFalse = PendingIntent.getBroadcast(this, 1, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when that time is reached.
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), onlyForDefEqualsFalse);
    }
}
