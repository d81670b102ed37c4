package com.bribevio.abm.mobile.ui;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

@RunWith(FreshProcessTestRunner.class)
public class QuickTourActivityTest {

    /** A newer version in the store brings the update prompt; Update opens the store. */
    @Test
    public void aNewerVersionBringsTheUpdatePrompt() throws Exception {
        try (Phone phone = new Phone()) {
            phone.backend.releaseVersion(23, 20);
            Activity launcher = phone.launchApp();
            phone.pause(Duration.ofSeconds(3));

            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("Update available"));
            phone.pressDialog(BUTTON_POSITIVE);
            assertEquals("market://details?id=com.bribevio.abm.mobile", phone.nextStarted().getDataString());
            assertTrue(launcher.isFinishing());
        }
    }

    /** Later goes on to the tour; an app below the lowest version served may not skip the update. */
    @Test
    public void laterGoesOnToTheTourButAForcedUpdateHasNoLater() throws Exception {
        try (Phone phone = new Phone()) {
            phone.backend.releaseVersion(23, 20);
            Activity launcher = phone.launchApp();
            phone.pause(Duration.ofSeconds(3));
            phone.pressDialog(BUTTON_NEGATIVE);
            assertEquals(View.VISIBLE, launcher.findViewById(R.id.tour_panel).getVisibility());

            phone.backend.releaseVersion(24, 23);
            phone.launchApp();
            phone.pause(Duration.ofSeconds(3));
            assertFalse(((AlertDialog) phone.dialog()).getButton(BUTTON_NEGATIVE).isShown());
        }
    }

    /**
     * A signed-in user is logged in again and routed: SMS not scanned yet to the SMS screen, no
     * card to adding one, a card (found in a bank SMS) to home.
     */
    @Test
    public void aSignedInUserIsRoutedByTheScanAndTheCards() throws Exception {
        try (Phone phone = new Phone()) {
            Activity registration = phone.open(RegistrationActivity.class);
            phone.type(registration, R.id.manual_email_entry, "ann@example.com");
            phone.click(registration, R.id.btn_next);
            phone.nextStarted();

            phone.launchApp();
            phone.pause(Duration.ofSeconds(3));
            assertEquals(SmsProcessingScreenActivity.class, phone.openNext().getClass());
            phone.launchApp();
            phone.pause(Duration.ofSeconds(3));
            assertEquals(AddCardActivity.class.getName(), phone.nextStarted().getComponent().getClassName());

            phone.receiveSms("AD-NGBANK", "Rs 500 spent on Credit Card XX4321 at Cafe Lumen", System.currentTimeMillis());
            phone.launchApp();
            phone.pause(Duration.ofSeconds(3));
            assertEquals(HomeActivity.class.getName(), phone.nextStarted().getComponent().getClassName());
        }
    }
}
