package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.UserSession;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcessTestRunner.class)
public class EditProfileTest {

    @Test
    public void linksAndUnlinksFacebook() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "ann@example.com");
            phone.click(home, R.id.nav_edit_profile);
            EditProfileActivity profile = (EditProfileActivity) phone.openNext();
            assertTrue(Phone.texts(profile).contains("ann@example.com"));

            phone.click(profile, R.id.fb_switch);
            assertEquals("Facebook account linked", ((TextView) profile.findViewById(R.id.fb_user_name)).getText().toString());
            assertEquals("100000000000001", UserSession.getPref(phone.app, "pref_facebook_id"));

            phone.click(profile, R.id.fb_switch);
            assertEquals("Link your Facebook account", ((TextView) profile.findViewById(R.id.fb_user_name)).getText().toString());
            assertEquals("", UserSession.getPref(phone.app, "pref_facebook_id"));
        }
    }

    @Test
    public void offlineTheSwitchAsksForANetworkAndGoesBackOff() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "ann@example.com");
            phone.click(home, R.id.nav_edit_profile);
            EditProfileActivity profile = (EditProfileActivity) phone.openNext();
            phone.setNetworkConnected(false);
            phone.click(profile, R.id.fb_switch);
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("No network"));
            phone.dialog().findViewById(android.R.id.button1).performClick();
            phone.settle();
            assertFalse(((CompoundButton) profile.findViewById(R.id.fb_switch)).isChecked());
            assertEquals("Link your Facebook account", ((TextView) profile.findViewById(R.id.fb_user_name)).getText().toString());
        }
    }
}
