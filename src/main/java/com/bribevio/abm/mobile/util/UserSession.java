/*
 * Keeps the signed-in user's values in one HashMap stored through AppPrefs under
 * "user_pref_object", plus a separate email string under its own key. Writers build a small map
 * and pass it to savePrefs, which merges it into the stored map, so a write adds or overwrites
 * keys but never drops other keys. Readers fetch the whole map on each call. Being logged in means
 * a non-empty user GUID is stored. logout removes the whole map and cancels notifications, and
 * logoutAndFinish adds the restart at LoginActivity.
 */
package com.bribevio.abm.mobile.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.model.GCMRegToken;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class UserSession {
    /**
     * Package-visible so GcmTokenUpdateCallback logs under this tag.
     */
    final static String TAG = UserSession.class.getSimpleName();

    /**
     * Returns null when no user map has been saved yet or after logout.
     */
    public static Map<String, Object> getPrefs(Context context){
        if(AppPrefs.hasKey(context, "user_pref_object")){
            return (HashMap<String, Object>) AppPrefs.getObject(context, "user_pref_object");
        }else{
            return null;
        }
    }

    public static void saveUser(Context context, User user){
        HashMap<String, Object> prefs = new HashMap<>();
        // Merged into any existing map, so a new login keeps unrelated keys saved earlier.
        prefs.put("pref_user_guid", user.getUserGUID());
        prefs.put("pref_session_id", user.getSessionID());
        savePrefs(context, prefs);
    }

    public static void savePref(Context context, String key, Object value){
        HashMap<String, Object> prefs = new HashMap<>();
        prefs.put(key, value);
        savePrefs(context, prefs);
    }

    public static void savePrefs(Context context, HashMap<String, Object>  prefs){
        // With a stored map, entries from prefs overwrite keys of the same name, so stored
        // {a=1,b=2} plus {b=3} becomes {a=1,b=3}. The whole map is then written back.
        if(AppPrefs.hasKey(context, "user_pref_object")){
            HashMap<String, Object> prefData = (HashMap<String, Object>) AppPrefs.getObject(context, "user_pref_object");
            for (Map.Entry<String, Object>entry: prefs.entrySet()) {
                prefData.put(entry.getKey(), entry.getValue());
            }
            AppPrefs.putObject(context, "user_pref_object", prefData);
        }else if(prefs != null){
            AppPrefs.putObject(context, "user_pref_object", prefs);
        }
    }

    /**
     * Checks whether the prefs contains entry for given key.
     * @param context
     * @param key Key that has to checked.
     * @return true - if the pref contains the key, false on otherwise.
     */
    public static boolean hasPref(Context context, String key){
        if(AppPrefs.hasKey(context, "user_pref_object")) {
            HashMap<String, Object> dataMap = (HashMap<String, Object>) AppPrefs.getObject(context, "user_pref_object");
            if(dataMap.containsKey(key)){
                return true;
            }
        }
        return false;
    }

    /**
     * Retrieves the value stored for given key.
     * @param context
     * @param key String key for the value to retrieve.
     * @return Value if key exist in the prefs, null otherwise.
     */
    public static Object getPref(Context context, String key){
        // A key stored with a null value also returns null, the same result as a missing key.
        if(hasPref(context, key)){
            Object obj = null;
            HashMap<String, Object> dataMap = (HashMap<String, Object>) AppPrefs.getObject(context, "user_pref_object");
            if(dataMap != null) {
                obj= dataMap.get(key);
            }
            return obj;
        }
        return null;
    }

    public static void clearFacebookInfo(Context context){
        HashMap<String, Object> prefs = new HashMap<>();
        // Blanks the two keys rather than removing them, so hasPref still reports them present,
        // holding "".
        prefs.put("pref_fb_user_name", "");
        prefs.put("pref_facebook_id", "");
        savePrefs(context, prefs);
    }

    public static void cancelNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        notificationManager.cancelAll();
    }

    public static void sendGcmToken(Context context, String notificationId) {
        GCMRegToken gcmRegToken = new GCMRegToken();
        gcmRegToken.setNotificationId(notificationId);
        // The reply is only logged by GcmTokenUpdateCallback.
        ApiManager.getInstance(context).sendGcmToken(gcmRegToken, new GcmTokenUpdateCallback());
    }

    public static void logout(Context context) {
        // Drops every key in the user map in one step. The email saved by saveMuEmail lives under
        // another key and stays.
        AppPrefs.removePref(context, "user_pref_object");
        // clean other necessaries
        FacebookUtils.logout();
        cancelNotifications(context);
    }

    public static void saveMuEmail(Context context, String email){
        // The first email wins: once a non-empty value is stored, later calls leave it unchanged,
        // and logout does not clear it.
        String muMail = getMuEmail(context);
        if(TextUtils.isEmpty(muMail)){
            AppPrefs.putString(context, "pref_mu_user_email", email);
        }
    }

    public static void redirectToLogin(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the existing task, so Back cannot return to screens
        // from the old session. NEW_TASK also lets the start work from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void showSessionExpired(Context context){
        // Choosing the positive button leads to logoutAndFinish through SessionExpiredListener.
        DialogUtils.showAlertDialog(context, context.getString(R.string.session_expired),
                context.getString(R.string.session_invalid_dialog_mesg),
                false, new SessionExpiredListener(context));
    }

    public static void checkSessionOrLogout(Context context){
        // online: call the logout API, then log out locally whatever the result.
        if(ConnectivityUtils.isNetworkAvailable(context)) {
            DialogUtils.showProgressDialog(context, context.getString(R.string.do_come_back));
            ApiManager.getInstance(context).logout(new LogoutCallback(context));
        }else{
            // Offline, nothing is logged out; only the no-network dialog is shown.
            ConnectivityUtils.showNoNetworkDialog(context, false);
        }
    }

    public static boolean isLoggedIn(Context context){
        // Gives false when no map is stored or when the GUID is missing or empty.
        String guid = (String) getPref(context, "pref_user_guid");
        if(!TextUtils.isEmpty(guid)){
            return true;
        }
        return false;
    }

    public static String getMuEmail(Context context){
        return AppPrefs.getString2(context, "pref_mu_user_email");
    }

    public static String getLastSmsSyncDate(Context context){
        String syncDate = "";
        HashMap<String, Object> prefs = (HashMap<String, Object>) getPrefs(context);
        if(prefs != null){
            // Returns "" when no map is stored, but null when the map exists and lacks the key.
            syncDate = (String) prefs.get("pref_last_sms_sync_date");
        }
        return syncDate;
    }

    public static String getUserCommonId(Context context){
        String userCommonId = "";
        HashMap<String, Object> prefs = (HashMap<String, Object>) getPrefs(context);
        if(prefs != null){
            // As with the sync date, this gives "" without a map and null when the key is absent.
            userCommonId = (String) prefs.get("pref_user_common_id");
        }
        return userCommonId;
    }

    public static int getMinRedemptionLimit(Context context){
        int limit = 0;
        HashMap<String, Object> prefs = (HashMap<String, Object>) getPrefs(context);
        if(prefs != null){
            // The stored value must be an Integer, since the cast unboxes it. The result is 0 only
            // when no map exists.
            limit = (int) prefs.get("pref_min_redemption_limit");
        }
        return limit;
    }

    /**
     * Order matters: local data is cleared before the login screen starts. The current activity,
     * if the context is one, is finished last so it leaves the back stack.
     */
    static void logoutAndFinish(Context context) {
        UserSession.logout(context);
        UserSession.redirectToLogin(context);
        if(context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

}
