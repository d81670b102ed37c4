package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.UserSession;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Log in on LoginActivity, by password and through Facebook. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LoginActivityTest {

    /**
     * The login tab logs in with the password; Facebook on the register tab finds the account
     * already registered and, confirmed, logs in with it.
     */
    @Test
    public void theUserLogsInByPasswordAndThroughFacebook() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("local.user@example.com");
            phone.backend.resetPassword("local.user@example.com", "s3cret");

            Activity login = phone.open(LoginActivity.class);
            phone.type(login, R.id.email, "local.user@example.com");
            phone.type(login, R.id.password, "s3cret");
            phone.click(login, R.id.start_saving);
            assertEquals(AddCardActivity.class, phone.openNext().getClass());
            assertTrue(login.isFinishing());

            UserSession.logout(phone.app);
            Activity again = phone.open(LoginActivity.class);
            phone.tap(again, "Register");
            phone.click(again, R.id.fb_register_button);
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("Already registered"));
            phone.pressDialog(AlertDialog.BUTTON_POSITIVE);
            assertEquals(AddCardActivity.class, phone.openNext().getClass());
            assertTrue(UserSession.isLoggedIn(phone.app));
        }
    }

    /** Facebook on the register tab, for an account the server does not know, goes on to registration. */
    @Test
    public void facebookWithANewAccountGoesOnToRegistration() throws Exception {
        try (Phone phone = new Phone()) {
            Activity login = phone.open(LoginActivity.class);
            phone.tap(login, "Register");
            phone.click(login, R.id.fb_register_button);
            assertEquals(RegistrationActivity.class, phone.openNext().getClass());
        }
    }
}
