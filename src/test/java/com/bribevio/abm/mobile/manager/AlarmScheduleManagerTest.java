package com.bribevio.abm.mobile.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.HomeActivity;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

@RunWith(FreshProcessTestRunner.class)
public class AlarmScheduleManagerTest {

    /**
     * Each visit of the home screen sets the app-use prompt; a day later it shows the
     * backend's message; offline, the app's own text.
     */
    @Test
    public void thePromptShowsTheBackendsMessageOrOfflineTheAppsText() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("app.use@example.com");
            phone.open(HomeActivity.class);
            phone.alarmsGoOff(Duration.ofDays(1));
            assertEquals("Three new offers landed this week. See which of your cards gets them.", lastNotification(phone));

            phone.setNetworkConnected(false);
            phone.alarmsGoOff(Duration.ofDays(1));
            assertEquals(phone.app.getString(R.string.app_use_prompt_message_2), lastNotification(phone));
        }
    }

    private static String lastNotification(Phone phone) {
        List<Notification> shown = phone.notifications();
        return shadowOf(shown.get(shown.size() - 1)).getBigText().toString();
    }
}
