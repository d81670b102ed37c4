package com.zennoza.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IEnableBackgroundTrackingRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** Job 3: with background tracking on, the schedulers' alarm runs a tracking prediction. */
@RunWith(FreshProcessTestRunner.class)
@Config(application = Application.class, shadows = ShadowAppDexFile.class)
public class BackgroundTrackingTest {

    @Test
    public void theSchedulersAlarmRunsATrackingPrediction() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            final List<StatusCodeObjectWrapper> heard = new ArrayList<>();
            FocusSdk.getInstance().enableBackgroundTracking(new IEnableBackgroundTrackingRequestListener() {
                @Override
                public void onEnableBackgroundTrackingCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard.add(callbackStatusWrapper);
                }
            });
            phone.runServices();
            assertTrue(heard.get(0).getStatusCode().isSuccessful());

            phone.setGpsFix(19.1180, 72.9055, 30f);
            phone.setWifiAccessPoints(-75, "02:1a:22:00:00:01");
            ShadowAlarmManager alarms = shadowOf((AlarmManager) phone.app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            assertEquals(FocusSdkService.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            alarms.fireAlarm(alarm);
            phone.runServices();

            List<String> trackedKeys = new ArrayList<>();
            for (Intent result : phone.broadcasts("com.zennoza.intent.action.PREDICT_LOCATION")) {
                if ("com.zennoza.intent.action.PREDICT_LOCATION_RESULT".equals(result.getStringExtra("action"))
                        && "TRACKING".equals(result.getStringExtra("scanMode_Str"))) {
                    trackedKeys.add(result.getStringExtra("com.zennoza.intent.extra.LOCATION_KEY"));
                }
            }
            assertEquals("[PL-LAKEVIEW]", trackedKeys.toString());
        }
    }
}
