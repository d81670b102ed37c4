/*
 * Fetches GCM registration tokens for two sender ids on the IntentService worker thread, stores
 * both in AppPrefs, sends the default-sender token to the server when a session exists, then posts
 * NOTIFICATION_GCM_REG_TOKEN_RECEIVED for listeners. ZingInstanceIDListenerService starts it when
 * the token refreshes, and a failure clears the sentTokenToServer flag instead of retrying.
 */
package com.bribevio.abm.mobile.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceID;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.NotificationCenter;

/*
 * GCM registration is controlled by the below IntentService
 */
public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // Locks on an interned string literal, which is one object across the process, so any
            // code synchronized on the same literal shares this lock.
            synchronized ("RegIntentService") {
                // Retrieve the tokens for both sender ids
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
                Logger.debug("RegIntentService", "GCM Registration Token received");

                String smsToken = instanceID.getToken(getString(R.string.gcm_SenderId_SMS_Server), "GCM", null);
                Logger.debug("RegIntentService", "GCM Registration Token received");

                // Only the default-sender token is sent here; the SMS token is only stored.
                if (UserSession.isLoggedIn(this)) {
                    UserSession.sendGcmToken(this, token);
                }
                AppPrefs.putString(this, "gcmRegToken", token);
                AppPrefs.putString(this, "gcmRegToken_sms", smsToken);

                // Notify listeners that the registration token was received.
                NotificationCenter.getInstance().postNotification(AppEvent.NOTIFICATION_GCM_REG_TOKEN_RECEIVED, null);
            }
        } catch (Exception e) {
            Logger.debug("RegIntentService", "Failed to complete token refresh");
            // Both tokens are fetched before either is stored, so if the second getToken throws,
            // neither token is saved.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
    }
}
