package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.UserSession;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcessTestRunner.class)
public class RegistrationActivityTest {

    /** The user picks the phone's account; it is registered and the SMS scan opens. */
    @Test
    public void aPickedDeviceAccountIsRegistered() throws Exception {
        try (Phone phone = new Phone()) {
            shadowOf(AccountManager.get(phone.app)).addAccount(new Account("ann@example.com", "com.google"));
            Activity screen = phone.open(RegistrationActivity.class);
            ((RadioGroup) screen.findViewById(R.id.email_list)).getChildAt(0).performClick();
            phone.settle();

            assertEquals(SmsProcessingScreenActivity.class, phone.openNext().getClass());
            assertTrue(UserSession.isLoggedIn(phone.app));
            assertEquals("ann@example.com", UserSession.getMuEmail(phone.app));
        }
    }

    /** An empty or malformed email is refused on the screen: nothing reaches the server. */
    @Test
    public void anEmptyOrMalformedEmailIsRefused() throws Exception {
        try (Phone phone = new Phone()) {
            Activity screen = phone.open(RegistrationActivity.class);
            ((EditText) screen.findViewById(R.id.manual_email_entry)).onEditorAction(R.id.action_go);
            phone.settle();
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("Email missing"));

            phone.type(screen, R.id.manual_email_entry, "ann@example");
            phone.click(screen, R.id.btn_next);
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("Invalid email"));
            assertFalse(UserSession.isLoggedIn(phone.app));
        }
    }

    /**
     * An email already registered logs in without a password and is routed (scanned, no card: to
     * adding one); one that has a password set asks for it on the sign-in screen.
     */
    @Test
    public void aRegisteredEmailLogsInOrAsksForItsPassword() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity again = phone.open(RegistrationActivity.class);
            phone.type(again, R.id.manual_email_entry, "ann@example.com");
            phone.click(again, R.id.btn_next);
            assertEquals(AddCardActivity.class.getName(), phone.nextStarted().getComponent().getClassName());

            phone.backend.resetPassword("ann@example.com", "s3cret");
            Activity third = phone.open(RegistrationActivity.class);
            phone.type(third, R.id.manual_email_entry, "ann@example.com");
            phone.click(third, R.id.btn_next);
            Activity password = phone.openNext();
            assertEquals(MyUniverseLoginActivity.class, password.getClass());
            assertEquals("ann@example.com", ((EditText) password.findViewById(R.id.email)).getText().toString());
            assertTrue(Phone.texts(password).contains("Enter password"));
        }
    }
}
