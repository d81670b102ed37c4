package com.zennoza.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.utils.ServerTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 6: after a reboot the SDK takes up the server's clock again and re-arms its schedulers. */
@RunWith(FreshProcessTestRunner.class)
@Config(application = Application.class, shadows = ShadowAppDexFile.class)
public class BootTest {

    @Test
    public void bootCompletedRestoresTheServerClockAndTheSchedulersAlarm() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            AlarmManager alarmManager = (AlarmManager) phone.app.getSystemService(Context.ALARM_SERVICE);
            ShadowAlarmManager alarms = shadowOf(alarmManager);
            ServerTime anchor = DataHelper.getInstance().getAll(ServerTime.class, 0, 1).get(0);
            // the reboot: alarms are gone and the elapsed clock has run on
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                alarmManager.cancel(alarm.operation);
            }
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5));

            phone.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();

            ServerTime restored = DataHelper.getInstance().getAll(ServerTime.class, 0, 1).get(0);
            assertEquals(SystemClock.elapsedRealtime(), restored.getElapsedTime());
            assertTrue(Math.abs(restored.getDeviceTimeDelta() - anchor.getDeviceTimeDelta()) < 1000);
            Intent wakeUp = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
            assertEquals(FocusSdkService.class.getName(), wakeUp.getComponent().getClassName());
            assertEquals(1, wakeUp.getIntExtra("mode", -1));
        }
    }
}
