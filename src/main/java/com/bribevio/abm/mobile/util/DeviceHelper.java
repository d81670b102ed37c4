/*
 * Collects device-level helpers: screen unit conversion, card-network icon lookup, JSON storage of
 * LocationData in preferences, device id and account email lookup, and start-up of location
 * tracking. initLocationTracking first schedules the nightly NotificationHistoryResetReceiver
 * alarm. It then either starts tracking at once when the SDK setup state is ALL_OK, or initializes
 * the SDK with a FocusInitListener that starts tracking from its callback. Replies to
 * notification-read updates go to NotificationReadCallback, which only logs them.
 */
package com.bribevio.abm.mobile.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zennoza.android.sdk.FocusSdk;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;
import com.google.gson.Gson;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.model.NotificationData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.receiver.NotificationHistoryResetReceiver;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.regex.Pattern;

public class DeviceHelper {
    /**
     * Package-visible so the listener classes in this package log under the same tag.
     */
    final static String TAG = DeviceHelper.class.getSimpleName();

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 160 dpi is the baseline density, so on a 480 dpi screen the factor is 3 and 10 dp
        // becomes 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Returns 0 for null, empty or unrecognised names. Matching ignores case, so "AMEX" and
     * "American Express" both map to the same icon.
     */
    public static int getAffiliationIcon(String affiliation) {
        int iconRes = 0;
        if (!TextUtils.isEmpty(affiliation)) {
            switch (affiliation.toLowerCase()) {
                case "visa":
                    iconRes = R.drawable.ic_affiliation_visa;
                    break;
                case "mastercard":
                    iconRes = R.drawable.ic_affiliation_mastercard;
                    break;
                case "american express":
                case "amex":
                    iconRes = R.drawable.ic_affiliation_american_express;
                    break;
                case "diners club":
                case "diners":
                    iconRes = R.drawable.ic_affiliation_diners_club;
                    break;
            }
        }
        return iconRes;
    }

    public static LocationData getLocationData(Context context) {
        LocationData locationData = null;
        if (context != null) {
            Gson gson = new Gson();
            // Gson needs a Type to deserialize, which the token subclass supplies.
            Type type = new LocationDataTypeToken().getType();
            String locationDataStr = AppPrefs.getString2(context, "location_data_pref_key");
            // Returns null when the context is null or when nothing has been saved under the key
            // that saveLocationData writes.
            if (!TextUtils.isEmpty(locationDataStr)) {
                locationData = gson.fromJson(locationDataStr, type);
            }
        }
        return locationData;
    }

    public static String formatDecimal(float number){
        // "#.##" keeps at most two fraction digits and drops trailing zeros, so 3.14159 gives
        // "3.14" and 2.0 gives "2". The decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(number);
    }

    /**
     * Empties and refills the given list itself and returns that same list. The HashSet drops
     * duplicates but also loses the original order.
     */
    private static ArrayList<String> removeDuplicates(ArrayList<String> emails) {
        HashSet<String> hsEmailAccount = new HashSet<>();
        hsEmailAccount.addAll(emails);
        emails.clear();
        emails.addAll(hsEmailAccount);
        return emails;
    }

    public static void saveLocationData(Context context, LocationData locationData) {
        if (context != null) {
            Gson gson = new Gson();
            String locationDataStr = gson.toJson(locationData);
            // Same key that getLocationData reads back.
            AppPrefs.putString(context, "location_data_pref_key", locationDataStr);
        }
    }

    public static void sendNotificationRead(Context context, String notificationId, String actionType) {
        NotificationData notificationData = new NotificationData();
        notificationData.setId(notificationId);
        notificationData.setActionType(actionType);
        // The callback keeps the id only so its success log can name the notification.
        ApiManager.getInstance(context).updateNotificationStatus(notificationData, new NotificationReadCallback(notificationId));
    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Any installed package resolves here, and NameNotFoundException is the only sign that
            // it is absent.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Retrieves the unique device identifier of this mobile device.
     * @return IMEI or Serial Number of the mobile.
     */
    public static String getDeviceId(Context context){
        // TextUtils.isEmpty treats null and "" alike, so either result from getImei switches to
        // the serial number.
        String deviceId = getImei(context);
        if(TextUtils.isEmpty(deviceId)){
            deviceId = android.os.Build.SERIAL; // fall back to the hardware serial number
        }
        Logger.debug(TAG, "Device Id: " + deviceId);
        return deviceId;
    }

    public static ArrayList<String> getEmailAccounts(Context context) {
        Pattern emailPattern = android.util.Patterns.EMAIL_ADDRESS; // API level 8+
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccounts();
        ArrayList<String> emailsList = new ArrayList<>();
        for (Account account : accounts) {
            String email = account.name;
            // Trimmed only for the pattern and validator checks; the list receives the untrimmed
            // account.name.
            email = email.trim();
            // An address must pass both the platform email pattern and EmailValidator to be kept.
            if (emailPattern.matcher(email).matches()) {
                if (EmailValidator.isValidEmail(email))
                    emailsList.add(account.name);
            }
        }
        return removeDuplicates(emailsList);
    }

    /**
     * Both callers, initLocationTracking and FocusInitListener, reach this only when the setup
     * state is ALL_OK. Location prediction is requested before background tracking is enabled.
     */
    static void startLocationTracking() throws FocusSdkInitializationException {
        FocusSdk.getInstance().predictLocation();
        FocusSdk.getInstance().enableBackgroundTracking(new BackgroundTrackingListener());
    }

    public static void initLocationTracking(Context context){
        // The nightly reset alarm is scheduled on every call, before the SDK state check and
        // whatever its outcome.
        scheduleDailyReset(context);
        try {
            if(FocusSdkState.ALL_OK.equals(FocusSdk.getSetupState(context))){
                startLocationTracking();
            }else{
                // Tracking then starts later from FocusInitListener.onInitializeCallback, not
                // here.
                FocusSdk.initialize(context, new FocusInitListener(context));
            }
        } catch (FocusSdkInitializationException e) {
            // Initialization failures are logged and swallowed, so callers get no signal.
            Logger.error(TAG, e.getMessage());
        }
    }

    private static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static void scheduleDailyReset(Context context) {
        Calendar calendarCalc = Calendar.getInstance();
        Date date = new Date();
        Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTime(date);
        // The alarm time is today at 23:59:59 in local time, keeping the current millisecond
        // value.
        calendarCalc.set(Calendar.HOUR_OF_DAY, 23);
        calendarCalc.set(Calendar.MINUTE, 59);
        calendarCalc.set(Calendar.SECOND, 59);
        long timeNow = calendarCalc.getTimeInMillis();

        Logger.debug("LocationUpdateService", "alarm set at " + calendarCalc.getTime());

        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, NotificationHistoryResetReceiver.class);

        // Request code 2 keeps this alarm apart from the prompt alarm's code 1.
        // FLAG_CANCEL_CURRENT makes each call replace the previous reset alarm, so repeated calls
        // leave a single pending reset.
        PendingIntent pi = PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_CANCEL_CURRENT);

        am.set(AlarmManager.RTC_WAKEUP, timeNow, pi);
    }

}
