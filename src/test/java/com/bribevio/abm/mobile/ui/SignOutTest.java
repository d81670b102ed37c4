package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.util.UserSession;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Log out from the home screen's menu; an expired session. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SignOutTest {

    /**
     * The session has expired on the server, which refuses the logout; the app logs out all the
     * same and sends the user to the login screen.
     */
    @Test
    public void signingOutOfAnExpiredSessionLeadsToLogin() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.backend.expireSessions();
            phone.openDrawer(home);
            phone.tap(home, "Sign out");

            assertNotNull(phone.backend.received("GET", "/users/logout"));
            assertTrue(home.isFinishing());
            assertFalse(UserSession.isLoggedIn(phone.app));
            Activity login = phone.openNext();
            assertEquals(LoginActivity.class, login.getClass());
            assertTrue(Phone.texts(login).contains("Log in"));
        }
    }
}
