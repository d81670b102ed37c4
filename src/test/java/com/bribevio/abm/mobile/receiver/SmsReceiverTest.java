package com.bribevio.abm.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.messagestore.MessageDbHelper;
import com.bribevio.abm.mobile.ui.HomeActivity;
import com.bribevio.abm.mobile.util.UserSession;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(FreshProcessTestRunner.class)
public class SmsReceiverTest {

    /**
     * J8: a new bank SMS is stored, sent to the backend, and the card it names reaches the profile;
     * the home screen fetches the SMS formats into SQLite.
     */
    @Test
    public void aNewBankSmsReachesTheProfileAsAnUnlinkedCard() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("sms.user@example.com");
            phone.receiveSms("AD-NGBANK", "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);

            assertEquals("2024-05-01 10:00:00", MessageDbHelper.getInstance(phone.app).getStoredMessages(phone.app).get(0).getMessageDate());
            assertEquals(true, UserSession.getPref(phone.app, "has_un_linked_card"));
            assertEquals("2024-05-01 10:00:00", UserSession.getLastSmsSyncDate(phone.app));
            List<Notification> shown = shadowOf((NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            assertTrue(shadowOf(shown.get(shown.size() - 1)).getBigText().toString().startsWith("Northgate Bank "));

            phone.open(HomeActivity.class);
            assertEquals("2024-04-01 08:00:00", MessageDbHelper.getInstance(phone.app).getLatestTemplateDate());
        }
    }
}
