package com.bribevio.abm.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.gcm.GCMListenerService;
import com.bribevio.abm.mobile.messagestore.MessageDbHelper;
import com.bribevio.abm.mobile.model.MessageData;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.sms.task.SmsSyncTask;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.NotificationHelper;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A new SMS (SMS_RECEIVED) of a logged-in user is stored; then the stored messages go to the
 * server, which names the cards it finds in them. Found cards not chosen yet are announced with a notification
 * that leads to the card type selection, and the profile is loaded again to keep their state.
 */
public class SmsReceiver extends BroadcastReceiver {
    /** Medium of an SMS, as the SMS screen's scan stores it. */
    private static final int MEDIUM_SMS = 2;

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction()) || !UserSession.isLoggedIn(context)) {
            return;
        }
        this.context = context.getApplicationContext();
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null || parts.length == 0) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage part : parts) {
            body.append(part.getMessageBody());
        }
        new SmsSyncTask(new SmsValueCallback(this, this.context), null, null, false, false, this.context, null, MEDIUM_SMS)
                .execute(parts[0].getOriginatingAddress(), body.toString(), String.valueOf(parts[0].getTimestampMillis()));
    }

    /**
     * Sends all stored messages to the server for card detection.
     */
    void syncStoredSms(Context context) {
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            MessageData messageData = new MessageData();
            messageData.setMessageStoreList(MessageDbHelper.getInstance(context).getStoredMessages(context));
            ApiManager.getInstance(context).sendSms(messageData, new SmsCardListCallback(this, context));
        }
    }

    void showCardSelection(SmsCardList smsCardList) {
        ArrayList<SmsCardAccount> cards = smsCardList == null ? null : smsCardList.getUnresolvedCards();
        if (cards != null && !cards.isEmpty()) {
            String issuer = cards.get(0).getIssuer();
            String message = (issuer == null ? "" : issuer + " ") + context.getString(R.string.sms_card_found_notification);
            NotificationHelper.showNotification(context, message,
                    GCMListenerService.NotificationType.CARD_TYPE_SELECT_SCREEN.toString(), null);
        }
    }

    void fetchUserProfile(Context context) {
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            ApiManager.getInstance(context).loadUserProfile(new UserProfileCallback(this, context));
        }
    }

    /**
     * Keeps the profile's card state and SMS sync date in the user prefs.
     */
    void saveUserProfile(Context context, UserProfile userProfile) {
        HashMap<String, Object> prefs = new HashMap<>();
        prefs.put("pref_has_my_card", userProfile.hasMyCard());
        prefs.put("has_un_linked_card", userProfile.hasUnlinkedCards());
        prefs.put("has_card", userProfile.hasCard());
        prefs.put("pref_last_sms_sync_date", userProfile.getLastSmsSyncDate());
        prefs.put("pref_num_of_cards", userProfile.getNumberOfCards());
        UserSession.savePrefs(context, prefs);
    }
}
