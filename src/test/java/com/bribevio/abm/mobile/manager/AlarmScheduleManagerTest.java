package com.bribevio.abm.mobile.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

@RunWith(FreshProcessTestRunner.class)
public class AlarmScheduleManagerTest {

    /** J42: the app-use prompt a day later shows the backend's message; offline, the app's own text. */
    @Test
    public void thePromptShowsTheBackendsMessageOrOfflineTheAppsText() throws Exception {
        try (Phone phone = new Phone()) {
            phone.app.startService(new Intent(phone.app, AlarmScheduleManager.class));
            phone.settle();
            phone.alarmsGoOff(Duration.ofDays(1));
            assertEquals("Three new offers landed this week. See which of your cards gets them.", lastNotification(phone));

            phone.setNetworkConnected(false);
            phone.alarmsGoOff(Duration.ofDays(1));
            assertEquals(phone.app.getString(R.string.app_use_prompt_message_2), lastNotification(phone));
        }
    }

    private static String lastNotification(Phone phone) {
        List<Notification> shown = shadowOf((NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shadowOf(shown.get(shown.size() - 1)).getBigText().toString();
    }
}
