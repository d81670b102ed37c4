package com.zennoza.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IInitializeRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 1: the app's start initializes the SDK, which registers the device with its server. */
@RunWith(FreshProcessTestRunner.class)
@Config(application = Application.class, shadows = ShadowAppDexFile.class)
public class InitializeTest {

    @Test
    public void initializeRegistersTheDeviceAndReportsAFailureWhileTheServerIsDown() throws Exception {
        SdkPhone phone = new SdkPhone();
        final List<StatusCode> heard = new ArrayList<>();
        IInitializeRequestListener listener = new IInitializeRequestListener() {
            @Override
            public void onInitializeCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                heard.add(callbackStatusWrapper.getStatusCode());
            }
        };

        FocusSdk.initialize(phone.app, listener);
        phone.runServices();
        assertEquals(1, heard.size());
        assertFalse(heard.get(0).isSuccessful());
        assertFalse(FocusSdk.isInitialized());

        phone.server.start();
        try {
            FocusSdk.initialize(phone.app, listener);
            phone.runServices();
        } finally {
            phone.server.stop();
        }
        assertEquals(2, heard.size());
        assertTrue(heard.get(1).isSuccessful());
        assertEquals(FocusSdkState.ALL_OK, FocusSdk.getSetupState(phone.app));
    }
}
