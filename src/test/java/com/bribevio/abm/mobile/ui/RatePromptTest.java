package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(FreshProcessTestRunner.class)
public class RatePromptTest {

    /** The rate prompt that the home screen shows on this visit, or null. */
    static Dialog visitHome(Phone phone) {
        HomeActivity home = (HomeActivity) phone.open(HomeActivity.class);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == home && dialog.findViewById(R.id.btn_rate_now) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Days go by: the app's clock is the machine's, which the test can't move, so the day that the
     * prompt counts from moves back instead.
     */
    static void daysPass(Phone phone, int days) {
        long since = AppPrefs.getLongOrDefault(phone.app, "last_visible_date");
        AppPrefs.putLong2(phone.app, "last_visible_date", since - Duration.ofDays(days).toMillis());
    }

    @Test
    public void fiveDaysAndFiveVisitsPromptAndRateNowOpensTheStore() throws Exception {
        try (Phone phone = new Phone()) {
            CardHolder.home(phone, "ann@example.com");
            for (int visit = 2; visit <= 5; visit++) {
                assertNull(visitHome(phone));
            }
            daysPass(phone, 5);
            Dialog prompt = visitHome(phone);
            prompt.findViewById(R.id.btn_rate_now).performClick();
            phone.settle();
            Intent store = phone.nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.bribevio.abm.mobile", store.getDataString());
            daysPass(phone, 6);
            for (int visit = 0; visit < 5; visit++) {
                assertNull(visitHome(phone));
            }
        }
    }

    @Test
    public void laterAsksAgainAfterFiveDaysAndFiveVisits() throws Exception {
        try (Phone phone = new Phone()) {
            CardHolder.home(phone, "ann@example.com");
            for (int visit = 2; visit <= 5; visit++) {
                visitHome(phone);
            }
            daysPass(phone, 5);
            visitHome(phone).findViewById(R.id.btn_rate_later).performClick();
            phone.settle();
            for (int visit = 1; visit < 4; visit++) {
                assertNull(visitHome(phone));
            }
            daysPass(phone, 4);
            assertNull(visitHome(phone));
            daysPass(phone, 1);
            assertNotNull(visitHome(phone));
        }
    }
}
