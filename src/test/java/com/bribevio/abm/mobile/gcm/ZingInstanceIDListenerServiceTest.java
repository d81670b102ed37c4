package com.bribevio.abm.mobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.google.android.gms.iid.InstanceID;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcessTestRunner.class)
public class ZingInstanceIDListenerServiceTest {

    /** A token refresh stores both tokens, and sends the main one only once logged in. */
    @Test
    public void aTokenRefreshStoresBothTokensAndSendsTheMainOneWhenLoggedIn() throws Exception {
        try (Phone phone = new Phone()) {
            Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(phone.app.getPackageName());
            phone.app.startService(refresh);
            phone.settle();
            String token = InstanceID.getInstance(phone.app).getToken("100000000001", "GCM", null);
            assertEquals(token, AppPrefs.getStringOrNull(phone.app, "gcmRegToken"));
            assertEquals(InstanceID.getInstance(phone.app).getToken("100000000002", "GCM", null),
                    AppPrefs.getStringOrNull(phone.app, "gcmRegToken_sms"));
            assertNull(phone.backend.received("POST", "/users/notification"));

            phone.signUp("token.user@example.com");
            phone.app.startService(refresh);
            phone.settle();
            assertEquals("{\"notificationId\":\"" + token + "\"}", phone.backend.received("POST", "/users/notification"));
        }
    }
}
