package com.bribevio.abm.mobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
     * A push while logged in shows a notification whose tap carries the message's extras;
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

    /**
     * A push that refreshes the offers opens the home screen at once, with the offers of a card
     * linked since the last visit, and its notification shows.
     */
    @Test
    public void anOfferRefreshPushOpensHomeWithFreshOffersAndShowsItsNotification() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("refresh.user@example.com");
            Activity home = phone.open(HomeActivity.class);
            assertEquals("Popular offers", sectionOf(home, "5% cashback on gear"));
            phone.cover(home);
            phone.backend.linkCard("refresh.user@example.com", 102);
            phone.push(phone.backend.inbox.send("refresh.user@example.com", "New offers", "Offers on your cards are in",
                    "HOME_SCREEN_WITH_OFFER_REFRESH", 0));

            Activity fresh = phone.openNext();
            assertEquals(HomeActivity.class, fresh.getClass());
            assertEquals("Offers on your cards", sectionOf(fresh, "5% cashback on gear"));
            List<Notification> shown = phone.notifications();
            assertEquals("Offers on your cards are in", shadowOf(shown.get(shown.size() - 1)).getContentText());
            assertTrue(phone.backend.received("POST", "/notification").contains("\"unread\""));
        }
    }

    /** The title of the home list's section that shows this offer. */
    private static String sectionOf(Activity home, String offer) {
        List<String> shown = Phone.texts(home);
        List<String> above = shown.subList(0, shown.indexOf(offer));
        return above.lastIndexOf("Offers on your cards") > above.lastIndexOf("Popular offers") ? "Offers on your cards" : "Popular offers";
    }
}
