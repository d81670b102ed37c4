package com.bribevio.abm.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.view.View;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.AddCardActivity;
import com.bribevio.abm.mobile.ui.HomeActivity;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

@RunWith(FreshProcessTestRunner.class)
public class NotificationSendReceiverTest {

    /**
     * The reminder that the SMS scan sets for a card found but not linked (the home screen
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

            assertEquals("We found 1 card(s) in your bank SMS. Is your Northgate Bank card ending 4321 one of them? Pick it to see its offers.",
                    lastNotification(phone));
        }
    }

    /**
     * A user who leaves at the tour is reminded to sign up a day later, and on the two days after,
     * also when each reminder is tapped (it opens the tour) and the user leaves again.
     */
    @Test
    public void aUserWhoLeavesAtTheTourIsRemindedToSignUpOnThreeDays() throws Exception {
        try (Phone phone = new Phone()) {
            Activity tour = phone.launchApp();
            phone.pause(Duration.ofSeconds(3));
            assertEquals(View.VISIBLE, tour.findViewById(R.id.tour_panel).getVisibility());

            for (int message : new int[] {R.string.reg_prompt_msg_1, R.string.reg_prompt_msg_2, R.string.reg_prompt_msg_3}) {
                phone.alarmsGoOff(Duration.ofDays(1));
                assertEquals(phone.app.getString(message), lastNotification(phone));
                List<Notification> shown = phone.notifications();
                shown.get(shown.size() - 1).contentIntent.send();
                tour = phone.openNext();
                phone.pause(Duration.ofSeconds(3));
                assertEquals(View.VISIBLE, tour.findViewById(R.id.tour_panel).getVisibility());
            }
            phone.alarmsGoOff(Duration.ofDays(1));
            assertEquals(3, phone.notifications().size());
        }
    }

    /** With no bank SMS in the inbox, the notice that says so leads to adding a card. */
    @Test
    public void theNoMessageNoticeLeadsToAddingACard() throws Exception {
        try (Phone phone = new Phone()) {
            phone.sms.add("AD-FRIEND", "See you at six", 1714557600000L);
            phone.signUp("no.sms@example.com");

            Activity next = phone.tapNotification(phone.app.getString(R.string.app_use_prompt_title));
            assertEquals(AddCardActivity.class, next.getClass());
            assertEquals("ADD_CARD", next.getIntent().getStringExtra("launch_type"));
        }
    }

    private static String lastNotification(Phone phone) {
        List<Notification> shown = phone.notifications();
        return shadowOf(shown.get(shown.size() - 1)).getBigText().toString();
    }
}
