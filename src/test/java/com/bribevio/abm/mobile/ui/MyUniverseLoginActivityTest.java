package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.net.URI;

/** Log in with email and password, from the sign-in link of the sign-up screen; forgot password. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyUniverseLoginActivityTest {

    /** The forgot link opens the portal's reset page; a wrong password is refused; the right one logs in. */
    @Test
    public void theUserLogsInWithTheirPassword() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            phone.backend.resetPassword("ann@example.com", "s3cret");
            Activity signUp = phone.open(RegistrationActivity.class);
            phone.click(signUp, R.id.my_universe_sign_in_btn);
            Activity signIn = phone.openNext();
            assertTrue(Phone.texts(signIn).contains("Sign in to your rewards account"));

            phone.type(signIn, R.id.email, "ann@example.com");
            phone.click(signIn, R.id.forgot);
            Intent browser = phone.nextStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            Uri page = browser.getData();
            assertEquals("localhost", URI.create(browser.getDataString()).getHost());
            assertEquals("/Sitepages/resetpassword.aspx", page.getPath());
            assertEquals("ann@example.com", new String(Base64.decode(page.getQueryParameter("usercode"), Base64.DEFAULT)));
            assertEquals("zipsave-reset", page.getQueryParameter("url"));

            phone.type(signIn, R.id.password, "secret");
            phone.click(signIn, R.id.submit);
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("Wrong password"));
            phone.dialog().dismiss();

            phone.type(signIn, R.id.password, "s3cret");
            phone.click(signIn, R.id.submit);
            assertEquals(AddCardActivity.class.getName(), phone.nextStarted().getComponent().getClassName());
        }
    }
}
