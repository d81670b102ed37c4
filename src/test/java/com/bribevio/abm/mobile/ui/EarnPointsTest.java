package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.UserSession;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The ways to earn points, from the drawer's points panel, and a referral. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EarnPointsTest {

    static Activity earnPoints(Phone phone) {
        Activity home = phone.open(HomeActivity.class);
        phone.click(home, R.id.nav_points_panel);
        return phone.openNext();
    }

    /** The user earns a referral's 500 points (WhatsApp shares the app). */
    static void referred(Phone phone) {
        phone.tap(earnPoints(phone), "Refer the app");
        Activity refer = phone.openNext();
        phone.click(refer, R.id.whats_app);
        phone.comeBack(refer, phone.nextStarted(), Activity.RESULT_OK);
    }

    @Test
    public void theWaysToEarnAndTheirTerms() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity earn = earnPoints(phone);
            assertTrue(Phone.texts(earn).toString(), Phone.texts(earn).containsAll(Arrays.asList(
                    "0", "You need at least 500 points to redeem.", "Refer the app", "500", "Write a review", "100")));
            phone.tap(earn, "Terms and conditions");
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("Each way of earning gives its points once."));
        }
    }

    /** A referral through WhatsApp: coming back from it earns the points (the covered screens stopped). */
    @Test
    public void referringTheAppEarnsItsPoints() throws Exception {
        try (Phone phone = new Phone()) {
            phone.install("com.whatsapp");
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.click(home, R.id.nav_points_panel);
            Activity earn = phone.openNext();
            phone.cover(home);
            phone.tap(earn, "Refer the app");
            Activity refer = phone.openNext();
            phone.cover(earn);
            phone.click(refer, R.id.whats_app);
            Intent share = phone.nextStarted();
            assertEquals("com.whatsapp", share.getPackage());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.bribevio.abm.mobile"));
            phone.comeBack(refer, share, Activity.RESULT_OK);
            assertEquals(500, UserSession.getPrefs(phone.app).get("pref_gm_points"));
        }
    }
}
