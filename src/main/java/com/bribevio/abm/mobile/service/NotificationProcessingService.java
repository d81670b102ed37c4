/*
 * Handles intents that carry a message, a notification type and an iteration count, and for each
 * type decides whether to show a notification, arm a new alarm a day later, or ask the server
 * whether a card was selected. Every alarm armed here targets NotificationSendReceiver with those
 * same three extras, request code 1 and FLAG_CANCEL_CURRENT, so arming one replaces any pending
 * alarm of another type. Registration prompts repeat while the user is not logged in. Card checks
 * go through ApiManager and CLCMResponseCallback, which call back into showCardSelectPrompt and
 * scheduleCardNotSelectedAlarm and share the stored no-cards iteration count.
 */
package com.bribevio.abm.mobile.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.gcm.GCMListenerService;
import com.bribevio.abm.mobile.gcm.GCMListenerService.NotificationType;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.receiver.NotificationSendReceiver;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.NotificationHelper;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.Calendar;
import java.util.HashMap;

public class NotificationProcessingService extends IntentService {

    private static final String LOG_TAG = NotificationProcessingService.class.getSimpleName();

    public NotificationProcessingService() {
        super(LOG_TAG);
    }

    /**
     * Raises the stored count before the network check, so it grows even when offline. When
     * online, it asks the server with a callback that holds notifMessage. When offline, it shows
     * the card prompt at once, which also arms the next day's alarm.
     */
    private void requestCardNotification(int iterationCount, String notifType, String notifMessage) {
        incrementNoCardsSelectedCount();

        if (ConnectivityUtils.isNetworkAvailable(this)) {
            CLCMResponseCallback responseListener = new CLCMResponseCallback(this, notifMessage);
            ApiManager.getInstance(this).checkIfCardSelected(notifType, iterationCount, responseListener);

        } else {

            showCardSelectPrompt(notifMessage);
        }
    }

    private void rescheduleRegistrationPrompt(Context context, int iterationCount) {
        scheduleRegistrationPrompt(context, iterationCount);
    }

    /**
     * The alarm carries the iteration count most recently stored by incrementNoCardsSelectedCount,
     * and a null message is replaced by the unlinked-card text.
     */
    void scheduleCardNotSelectedAlarm(Context context, String notifMessage) {
        int iterationCount = AppPrefs.getInt2(this, "no_cards_selected_c=iteration_count");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, NotificationSendReceiver.class);
        alarmIntent.putExtra("EXTRA_NOTIF_MESSAGE", notifMessage == null ? getString(R.string.un_linked_card_notif_message) : notifMessage);
        alarmIntent.putExtra("EXTRA_ITERATION_COUNT", iterationCount);
        alarmIntent.putExtra("notification_type", GCMListenerService.NotificationType.CARD_NOT_SELECTED.toString());

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        // Since every alarm intent here targets the same receiver with request code 1, this
        // cancels and replaces whichever alarm is pending.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmPendingIntent);
    }


    private void showNotification(Context context, String notifMessage, String notifType) {
        NotificationHelper.showNotification(context, notifMessage, notifType, null);
    }


    private void scheduleSmsAggregationAlarm(String notifMessage) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(NotificationProcessingService.this, NotificationSendReceiver.class);
        alarmIntent.putExtra("EXTRA_NOTIF_MESSAGE", notifMessage);
        // When an intent with this count of 1 reaches onHandleIntent, it skips the iteration-0
        // branch, so it neither shows nor re-arms.
        alarmIntent.putExtra("EXTRA_ITERATION_COUNT", 1);
        alarmIntent.putExtra("notification_type", NotificationType.SMS_AGGREGATION_NOT_STARTED.toString());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(NotificationProcessingService.this, 1, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmPendingIntent);
    }

    private void showTypedNotification(String notifMessage, NotificationType notifType) {
        NotificationHelper.showNotification(this, notifMessage, notifType.toString(), null);
    }


    /**
     * Acts only while the user is not logged in and the count is at most 3. Counts below 3 arm the
     * next prompt with count+1, and every qualifying count shows the notification. Example: 0 (the
     * default) arms 1 and shows, 2 arms 3 and shows, 3 only shows, and 4 does nothing.
     */
    private void retryNotification(String notifMessage, String notifType, int iterationCount) {
        if (iterationCount <= 3 && isOffline(this)) {
            if (iterationCount < 3) {
                rescheduleRegistrationPrompt(this, iterationCount + 1);
            }
            showNotification(this, notifMessage, notifType);
        }
    }

    /**
     * True only when not all SMS are scanned, there is no unlinked card, and no card was selected.
     */
    private boolean shouldStartSmsAggregation() {
        if (!isOnboardingDone() && !hasUnLinkedCard() && !hasUserSelectedCard()) {
            return true;
        }
        return false;
    }

    /**
     * Treats "offline" as not logged in; network state is not checked.
     */
    private boolean isOffline(Context context) {
        return !UserSession.isLoggedIn(context);
    }

    /**
     * Arms the registration reminder of this iteration for a day later; the quick tour arms the
     * first one.
     */
    public static void scheduleRegistrationPrompt(Context context, int iterationCount) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, NotificationSendReceiver.class);
        // Iterations 1 and 2 get the first and second messages, and every other value gets the third one.
        String msgForNotif = iterationCount == 1 ? context.getString(R.string.reg_prompt_msg_1)
                : iterationCount == 2 ? context.getString(R.string.reg_prompt_msg_2) : context.getString(R.string.reg_prompt_msg_3);
        alarmIntent.putExtra("EXTRA_NOTIF_MESSAGE", msgForNotif);
        alarmIntent.putExtra("EXTRA_ITERATION_COUNT", iterationCount);
        alarmIntent.putExtra("notification_type", NotificationType.REGISTRATION_SCREEN.toString());

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        // Uses the same request code and flag as the other alarms, so it replaces any pending card
        // or SMS alarm.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmPendingIntent);
    }

    /**
     * Called from requestCardNotification when offline and from CLCMResponseCallback on its
     * fallbacks; the alarm always gets the default message, while notifMessage is shown now.
     */
    final void showCardSelectPrompt(String notifMessage) {
        scheduleCardNotSelectedAlarm(this, null);
        showTypedNotification(notifMessage, NotificationType.CARD_TYPE_SELECT_SCREEN);

    }

    private boolean isOnboardingDone() {
        return AppPrefs.isAllSmsScanned(this);
    }

    private boolean hasUserSelectedCard() {
        return AppPrefs.getBooleanObject(this, "user_selected_card");
    }

    private boolean hasUnLinkedCard() {
        // When userData exists, a missing "has_un_linked_card" entry counts as no unlinked card.
        HashMap<String, Object> userData = (HashMap<String, Object>) UserSession.getPrefs(this);
        if (userData != null) {
            return Boolean.TRUE.equals(userData.get("has_un_linked_card"));
        }
        return false;
    }

    /**
     * Read-then-write of the shared count under the same key that scheduleCardNotSelectedAlarm
     * reads.
     */
    private void incrementNoCardsSelectedCount() {
        AppPrefs.putInt(this, "no_cards_selected_c=iteration_count",
                AppPrefs.getInt2(this, "no_cards_selected_c=iteration_count") + 1);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService already runs onHandleIntent one intent at a time on its worker thread;
        // this lock only matters against other code that locks on this instance.
        synchronized (this) {
            String notifMessage = intent.getStringExtra("EXTRA_NOTIF_MESSAGE");
            String notifType = intent.getStringExtra("notification_type");
            // A missing count reads as 0.
            int iterationCount = intent.getIntExtra("EXTRA_ITERATION_COUNT", 0);
            NotificationType type = NotificationType.fromValue(notifType);
            switch (type) {
                case REGISTRATION_SCREEN:
                    // Passes the parsed type's string rather than the raw extra.
                    retryNotification(notifMessage, type.toString(), iterationCount);
                    break;
                case NO_MESSAGE_FOUND:
                    NotificationHelper.showNotification(this, notifMessage, notifType, null);
                    break;
                case CARD_NOT_SELECTED:
                    // Nothing happens without an unlinked card; the two branches differ only in
                    // the check type sent to the server, depending on whether a card has been
                    // selected.
                    if (hasUnLinkedCard()) {
                        if (!hasUserSelectedCard()) {
                            requestCardNotification(iterationCount, "sms_all_card_not_selected", getString(R.string.un_linked_card_notif_message));
                        } else {
                            requestCardNotification(iterationCount, "sms_card_not_selected", getString(R.string.un_linked_card_notif_message));
                        }
                    }
                    break;
                case SMS_AGGREGATION_NOT_STARTED:
                    if (shouldStartSmsAggregation()) {
                        // Only iteration 0 shows the notification and arms a follow-up with
                        // iteration 1, so the chain stops after one repeat alarm.
                        if (iterationCount == 0) {
                            NotificationHelper.showNotification(this, notifMessage, NotificationType.SMS_AGGREGATION_NOT_STARTED.toString(), null);
                            scheduleSmsAggregationAlarm(notifMessage);
                        }
                    }
                    break;
                default:
                    Logger.debug(LOG_TAG, "No Such Case");
                    break;

            }
        }
    }
}
