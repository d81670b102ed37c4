package com.bribevio.abm.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.ui.HomeActivity;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

@RunWith(FreshProcessTestRunner.class)
public class NotificationSendReceiverTest {

    /**
     * J41: the reminder that the SMS scan sets for a card found but not linked (the home screen
     * has loaded the profile since) reaches NotificationSendReceiver and ends in the server's
     * reminder about that card.
     */
    @Test
    public void theCardReminderShowsTheServersMessageAboutTheUnlinkedCard() throws Exception {
        try (Phone phone = new Phone()) {
            phone.sms.add("AD-NGBANK", "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);
            phone.signUp("reminder.user@example.com");
            phone.open(HomeActivity.class);

            phone.alarmsGoOff(Duration.ofHours(1));

            List<Notification> shown = shadowOf((NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            assertEquals("We found 1 card(s) in your bank SMS. Is your Northgate Bank card ending 4321 one of them? Pick it to see its offers.",
                    shadowOf(shown.get(shown.size() - 1)).getBigText().toString());
        }
    }
}
