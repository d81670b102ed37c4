package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

@RunWith(FreshProcessTestRunner.class)
public class RegistrationEntryActivityTest {

    /** On a new install the launcher shows the tour; its button and the intro lead to sign-up. */
    @Test
    public void theTourAndTheIntroLeadToSignUp() throws Exception {
        try (Phone phone = new Phone()) {
            Activity tour = phone.launchApp();
            phone.pause(Duration.ofSeconds(3));
            phone.click(tour, R.id.tour_get_started);

            Activity intro = phone.openNext();
            assertTrue(Phone.texts(intro).contains("Sign up to see the offers your bank cards get."));
            phone.advance(Duration.ofSeconds(3));
            phone.click(intro, R.id.sign_up_btn);

            Activity signUp = phone.openNext();
            assertEquals(RegistrationActivity.class, signUp.getClass());
            assertTrue(Phone.texts(signUp).contains("Choose an email to sign up"));
        }
    }
}
