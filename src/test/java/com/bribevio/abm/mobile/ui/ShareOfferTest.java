package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.zennoza.android.sdk.FreshProcessTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** Share an offer from its screen's share menu (Twitter, Facebook, email); a share earns its points. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ShareOfferTest {

    static final int FACEBOOK = 0, TWITTER = 1, WHATSAPP = 2, EMAIL = 6;

    static Activity offer(Phone phone) {
        phone.signUp("ann@example.com");
        Activity home = phone.open(HomeActivity.class);
        phone.click(Phone.near(home, "15% off on weekday dinners", R.id.card_view));
        return phone.openNext();
    }

    static void share(Phone phone, Activity offer, int item) {
        phone.click(offer, R.id.share_option);
        phone.pickDropdownItem(item);
    }

    /** The user signs in on Twitter's page; the offer is tweeted with the store link and the share points are posted. */
    @Test
    public void tweetAnOffer() throws Exception {
        try (Phone phone = new Phone()) {
            Activity offer = offer(phone);
            share(phone, offer, TWITTER);
            Activity signIn = phone.openNext();
            WebView page = signIn.findViewById(R.id.webView);
            HttpURLConnection http = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
            http.setInstanceFollowRedirects(false);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, http.getHeaderField("Location"));
            shadowOf(offer).receiveResult(signIn.getIntent(), shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
            phone.settle();
            assertEquals(List.of("15% off on weekday dinners market://details?id=com.bribevio.abm.mobile"), phone.twitter.statuses);
            assertEquals(50, UserSession.getPrefs(phone.app).get("pref_gm_points"));
        }
    }

    /** A WhatsApp share saves the offer's picture first and hands it to WhatsApp with the title. */
    @Test
    public void shareOnWhatsAppWithThePicture() throws Exception {
        try (Phone phone = new Phone()) {
            phone.install("com.whatsapp");
            Activity offer = offer(phone);
            share(phone, offer, WHATSAPP);
            phone.pause(Duration.ofSeconds(2));
            Intent share = phone.nextStarted();
            assertEquals("com.whatsapp", share.getPackage());
            assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("15% off on weekday dinners"));
        }
    }

    /** A Facebook share (through its stand-in) posts the share points; an email carries the offer's title. */
    @Test
    public void shareOnFacebookAndByEmail() throws Exception {
        try (Phone phone = new Phone()) {
            Activity offer = offer(phone);
            share(phone, offer, FACEBOOK);
            assertEquals(50, UserSession.getPrefs(phone.app).get("pref_gm_points"));
            share(phone, offer, EMAIL);
            Intent email = phone.nextStarted();
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("15% off on weekday dinners", email.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
