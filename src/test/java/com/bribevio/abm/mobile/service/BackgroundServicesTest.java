package com.bribevio.abm.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.ui.HomeActivity;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.JsonParser;
import com.zennoza.android.sdk.FreshProcessTestRunner;
import com.zennoza.android.sdk.common.location.FAGPSData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Background services: activity recognition results, the address lookup, the install
 * referrer's lead source and the home offers' prefetch.
 */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BackgroundServicesTest {

    /** In a vehicle at 70% the user drives; standing still, the drive ends. */
    @Test
    public void activityRecognitionResultsTellWhetherTheUserDrives() throws Exception {
        try (Phone phone = new Phone()) {
            phone.runService(recognized(new DetectedActivity(0, 70)));
            assertTrue(AppPrefs.getBooleanObject(phone.app, "is_driving_key"));

            phone.runService(recognized(new DetectedActivity(3, 90)));
            assertFalse(AppPrefs.getBooleanObject(phone.app, "is_driving_key"));
        }
    }

    private static Intent recognized(DetectedActivity activity) {
        return new Intent().setClassName("com.bribevio.abm.mobile", ActivityTrackingService.class.getName())
                .putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", new ActivityRecognitionResult(List.of(activity)));
    }

    /** The nearby offers' lookup: a known place gives its locality and area; elsewhere it fails. */
    @Test
    public void aLocationTurnsIntoItsAddress() throws Exception {
        try (Phone phone = new Phone()) {
            phone.knowPlace(18.9067, 72.8147, "Colaba", "Maharashtra");
            List<String> results = new ArrayList<>();
            ResultReceiver receiver = new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    results.add(resultCode + " " + resultData.getString("result_data_key"));
                }
            };
            for (FAGPSData point : new FAGPSData[] {new FAGPSData(18.9070, 72.8150, 20), new FAGPSData(28.6139, 77.2090, 20)}) {
                phone.runService(new Intent(phone.app, FetchAddressIntentService.class)
                        .putExtra("address_result_receiver_key", receiver).putExtra("location_data_extra", point));
            }
            assertEquals(List.of("0 Colaba, Maharashtra", "1 "), results);
        }
    }

    /** The store's install referrer becomes the lead source that registration sends. */
    @Test
    public void theInstallReferrerIsTheLeadSourceOfRegistration() throws Exception {
        try (Phone phone = new Phone()) {
            phone.app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                    .putExtra("referrer", "utm_source%3Dmailer%26utm_medium%3Demail%26utm_campaign%3Dspring%26anid%3Dadmob"));
            phone.settle();
            phone.signUp("referred@example.com");

            assertEquals("utm_source=mailer&utm_medium=email&utm_campaign=spring&utm_adgroupid=admob",
                    JsonParser.parseString(phone.backend.received("POST", "/users/registration")).getAsJsonObject().get("leadSource").getAsString());
        }
    }

    /**
     * The launcher of a signed-in user with a card fetches the home offers afresh while its splash
     * shows: they are at hand for the home screen while the backend is down.
     */
    @Test
    public void theHomeOffersArePrefetched() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("prefetch@example.com");
            phone.receiveSms("AD-NGBANK", "Rs 500 spent on Credit Card XX4321 at Cafe Lumen", System.currentTimeMillis());
            phone.launchApp();
            phone.backend.stop();

            assertTrue(Phone.texts(phone.open(HomeActivity.class)).contains("15% off on weekday dinners"));
        }
    }
}
