package com.bribevio.abm.mobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.ui.HomeActivity;
import com.google.gson.JsonParser;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(FreshProcessTestRunner.class)
public class GCMListenerServiceTest {

    /**
     * J39: a push while logged in shows a notification whose tap carries the message's extras;
     * dismissing it sends the "reject" status.
     */
    @Test
    public void aPushShowsANotificationAndDismissingItRejectsIt() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("push.user@example.com");
            String message = phone.backend.inbox.send("push.user@example.com", "Books", "Buy two, get one free", "offer", 3);
            String id = JsonParser.parseString(message).getAsJsonObject().get("id").getAsString();
            phone.push(message);

            List<Notification> shown = phone.notifications();
            Notification notification = shown.get(shown.size() - 1);
            assertEquals("Buy two, get one free", shadowOf(notification).getContentText());
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(id, tap.getStringExtra("messageId"));
            assertEquals(3, tap.getIntExtra("offerId", 0));
            assertTrue(phone.backend.received("POST", "/notification").contains("\"unread\""));

            notification.deleteIntent.send();
            phone.settle();
            assertEquals("{\"id\":\"" + id + "\",\"actionType\":\"reject\"}", phone.backend.received("POST", "/notification"));
        }
    }

    /** A push that refreshes the offers opens the home screen at once, and its notification shows. */
    @Test
    public void anOfferRefreshPushOpensHomeAndShowsItsNotification() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("refresh.user@example.com");
            phone.push(phone.backend.inbox.send("refresh.user@example.com", "New offers", "Offers on your cards are in",
                    "HOME_SCREEN_WITH_OFFER_REFRESH", 0));

            assertEquals(HomeActivity.class, phone.openNext().getClass());
            List<Notification> shown = phone.notifications();
            assertEquals("Offers on your cards are in", shadowOf(shown.get(shown.size() - 1)).getContentText());
            assertTrue(phone.backend.received("POST", "/notification").contains("\"unread\""));
        }
    }
}
