package com.zennoza.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.common.user.UserForm;
import com.zennoza.android.sdk.common.user.UserInfo;
import com.zennoza.android.sdk.services.communications.transport.callback.IFetchUserResponseListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IRegisterRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 5: a request made offline is kept, and sent when the phone is connected again. */
@RunWith(FreshProcessTestRunner.class)
@Config(application = Application.class, shadows = ShadowAppDexFile.class)
public class OfflineSyncTest {

    @Test
    public void aRequestMadeOfflineIsSentWhenConnectivityReturns() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            final List<StatusCodeObjectWrapper> heard = new ArrayList<>();
            phone.setNetworkConnected(false);
            FocusSdk.getInstance().registerUser(new UserForm("user-7", "ravi@example.com", "Ravi"), new IRegisterRequestListener() {
                @Override
                public void onRegisterCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard.add(callbackStatusWrapper);
                }
            });
            phone.runServices();
            assertFalse(heard.get(0).getStatusCode().isSuccessful());

            phone.setNetworkConnected(true);
            phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            phone.runServices();

            FocusSdk.getInstance().fetchUserDetails(new IFetchUserResponseListener() {
                @Override
                public void onFetchUserResponseCallback(StatusCodeObjectWrapper<UserInfo> callbackStatusWrapper) {
                    heard.add(callbackStatusWrapper);
                }
            });
            phone.runServices();
            StatusCodeObjectWrapper fetched = heard.get(heard.size() - 1);
            assertTrue(fetched.getStatusCode().isSuccessful());
            assertEquals("user-7", ((UserInfo) fetched.getWrappedObject()).getUserId());
        }
    }
}
