package com.bribevio.abm.mobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.Phone;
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
            Bundle data = new Bundle();
            data.putString("message", "{\"id\":\"m-7\",\"type\":\"offer\",\"offerId\":3,\"title\":\"Books\",\"notificationMessage\":\"Buy two, get one free\"}");
            phone.push("1234", data);

            List<Notification> shown = shadowOf((NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            Notification notification = shown.get(shown.size() - 1);
            assertEquals("Buy two, get one free", shadowOf(notification).getContentText());
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals("m-7", tap.getStringExtra("messageId"));
            assertEquals(3, tap.getIntExtra("offerId", 0));
            assertTrue(phone.backend.received("POST", "/notification").contains("\"unread\""));

            notification.deleteIntent.send();
            phone.settle();
            assertEquals("{\"id\":\"m-7\",\"actionType\":\"reject\"}", phone.backend.received("POST", "/notification"));
        }
    }
}
