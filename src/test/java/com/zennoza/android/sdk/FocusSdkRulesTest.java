package com.zennoza.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;

import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.common.user.UserForm;
import com.zennoza.android.sdk.services.communications.transport.callback.IInitializeRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IRegisterRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.focus.FocusStandInServer;

/** Rules that the SDK's jobs rest on: storage at start, registration, and reuse of a recent scan. */
@RunWith(FreshProcessTestRunner.class)
@Config(application = Application.class, shadows = ShadowAppDexFile.class)
public class FocusSdkRulesTest {

    private final List<StatusCodeObjectWrapper> heard = new ArrayList<>();

    @Test
    public void withoutStoragePermissionTheInitializationFails() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            shadowOf(phone.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            phone.server.start();
            FocusSdk.initialize(phone.app, new IInitializeRequestListener() {
                @Override
                public void onInitializeCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard.add(callbackStatusWrapper);
                }
            });
            phone.runServices();

            assertFalse(heard.get(0).getStatusCode().isSuccessful());
            assertNotEquals(FocusSdkState.ALL_OK, FocusSdk.getSetupState(phone.app));
        }
    }

    @Test
    public void aDeviceThatTheServerNoLongerKnowsIsRegisteredAgainAndTheRequestRetried() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            phone.server.stop();
            FocusStandInServer serverThatForgot = new FocusStandInServer(FocusStandInServer.DEFAULT_PORT);
            serverThatForgot.start();
            try {
                FocusSdk.getInstance().registerUser(new UserForm("user-9"), new IRegisterRequestListener() {
                    @Override
                    public void onRegisterCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                        heard.add(callbackStatusWrapper);
                    }
                });
                phone.runServices();
            } finally {
                serverThatForgot.stop();
            }
            assertTrue(heard.get(0).getStatusCode().isSuccessful());
        }
    }

    @Test
    public void aPredictionWithin48SecondsOfTheLastScanGetsThatScansPlace() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            phone.setGpsFix(18.9070, 72.8150, 25f);
            phone.setWifiAccessPoints(-70, "02:1a:11:00:00:01");
            assertEquals("Harbour Point Mall", phone.predictLocation().getLocationName());

            phone.setGpsFix(19.1180, 72.9055, 30f);
            phone.setWifiAccessPoints(-70, "02:1a:22:00:00:01");
            assertEquals("Harbour Point Mall", phone.predictLocation().getLocationName());
        }
    }
}
