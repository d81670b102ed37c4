package com.zennoza.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.zennoza.android.sdk.common.location.FALocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 2: an on-demand prediction gives the app the place that the phone's readings find. */
@RunWith(FreshProcessTestRunner.class)
@Config(application = Application.class, shadows = ShadowAppDexFile.class)
public class PredictLocationTest {

    @Test
    public void theBroadcastLeadsToThePlaceOfTheGpsFix() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            phone.setGpsFix(18.9070, 72.8150, 25f);
            phone.setWifiAccessPoints(-70, "02:1a:33:00:00:01");

            FALocation location = phone.predictLocation();

            assertTrue(location.isLocationAvailable());
            assertEquals("Harbour Point Mall", location.getLocationName());
            assertEquals("Colaba", location.getCityLocality());
            assertEquals(18.9067, location.getGpsData().getLatitude(), 1e-9);
        }
    }

    @Test
    public void withoutAGpsFixTheWifiScanFindsThePlace() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            shadowOf((LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            phone.setWifiAccessPoints(-60, "02:99:99:00:00:07", "02:1a:33:00:00:02");

            assertEquals("Central Station Plaza", phone.predictLocation().getLocationName());
        }
    }

    @Test
    public void readingsOfNoKnownPlaceGiveNoLocation() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            phone.setGpsFix(28.6139, 77.2090, 25f);
            phone.setWifiAccessPoints(-70, "02:99:99:00:00:01");

            FALocation location = phone.predictLocation();

            assertFalse(location.isLocationAvailable());
            assertEquals("0.FALNF", location.getCode());
        }
    }
}
