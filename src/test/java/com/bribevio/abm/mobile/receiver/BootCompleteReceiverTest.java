package com.bribevio.abm.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * Background services: BOOT_COMPLETED starts the SDK's location tracking and the daily reset;
 * LocationReceiver posts the SDK's predicted location and keeps the area of interest there.
 */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BootCompleteReceiverTest {

    /** The phone has just started: the SDK is still setting up when the boot broadcast comes. */
    @Test
    public void bootHasTheSdkPredictTheLocationAndSetsTheResetForTheDaysEnd() throws Exception {
        try (Phone phone = new Phone()) {
            phone.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            phone.settle();

            assertEquals(1, shadowOf(phone.app).getBroadcastIntents().stream()
                    .filter(sent -> sent.getAction().equals(phone.app.getPackageName() + ".com.zennoza.PREDICTED_LOCATION")).count());
            long endOfDay = LocalDate.now().atTime(LocalTime.of(23, 59, 59)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertTrue(shadowOf((AlarmManager) phone.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                    .anyMatch(alarm -> alarm.triggerAtTime / 1000 == endOfDay / 1000
                            && NotificationHistoryResetReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())));
        }
    }

    @Test
    public void thePredictedAreaOfInterestIsPostedAndKeptUntilTheDailyReset() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("boot.user@example.com");
            phone.setLocation(18.9070, 72.8150);

            phone.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            phone.settle();
            assertTrue(AppPrefs.containsAoiValue(phone.app, "PL-HARBOUR"));
            assertEquals(1, AppPrefs.getNearByNotifCount(phone.app));
            assertTrue(phone.backend.received("POST", "/focusLocation").contains("\"latitude\":18.9067"));

            phone.alarmsGoOff(Duration.ofDays(1));
            assertFalse(AppPrefs.containsAoiValue(phone.app, "PL-HARBOUR"));
            assertEquals(0, AppPrefs.getNearByNotifCount(phone.app));
        }
    }
}
