package com.zennoza.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zennoza.android.sdk.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.common.user.UserForm;
import com.zennoza.android.sdk.common.user.UserInfo;
import com.zennoza.android.sdk.services.communications.transport.callback.IDisableUserDeviceRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IDisableUserRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IEnableUserDeviceRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IEnableUserRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IFetchUserResponseListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IRegisterRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IUnregisterRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IUpdateUserRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 4: the app registers its user with the SDK's server, reads, changes, pauses and removes it. */
@RunWith(FreshProcessTestRunner.class)
@Config(application = Application.class, shadows = ShadowAppDexFile.class)
public class UserTest {

    private StatusCodeObjectWrapper<?> heard;

    private final IFetchUserResponseListener fetch = new IFetchUserResponseListener() {
        @Override
        public void onFetchUserResponseCallback(StatusCodeObjectWrapper<UserInfo> callbackStatusWrapper) {
            heard = callbackStatusWrapper;
        }
    };

    private UserInfo fetchUser(SdkPhone phone) throws Exception {
        FocusSdk.getInstance().fetchUserDetails(fetch);
        phone.runServices();
        return heard.getStatusCode().isSuccessful() ? (UserInfo) heard.getWrappedObject() : null;
    }

    private boolean ran(SdkPhone phone) throws Exception {
        heard = null;
        phone.runServices();
        return heard.getStatusCode().isSuccessful();
    }

    @Test
    public void eachUserCallIsAnsweredByTheServer() throws Exception {
        try (SdkPhone phone = new SdkPhone()) {
            phone.startApp();
            FocusSdk sdk = FocusSdk.getInstance();
            assertEquals(null, fetchUser(phone));

            sdk.registerUser(new UserForm("user-42", "asha@example.com", "Asha"), new IRegisterRequestListener() {
                @Override
                public void onRegisterCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard = callbackStatusWrapper;
                }
            });
            assertTrue(ran(phone));
            assertEquals("asha@example.com", fetchUser(phone).getEmail());

            sdk.updateUserInfo(new UserForm("user-42", "asha.k@example.com", "Asha K"), new IUpdateUserRequestListener() {
                @Override
                public void onUpdateUserCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard = callbackStatusWrapper;
                }
            });
            assertTrue(ran(phone));
            UserInfo user = fetchUser(phone);
            assertEquals("user-42", user.getUserId());
            assertEquals("Asha K", user.getDisplayName());

            sdk.disableUser(new IDisableUserRequestListener() {
                @Override
                public void onDisableUserCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard = callbackStatusWrapper;
                }
            });
            assertTrue(ran(phone));
            assertEquals(UserServiceLevel.LOCATION_SERVICES_OFF, sdk.getUserState());
            sdk.enableUser(new IEnableUserRequestListener() {
                @Override
                public void onEnableUserCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard = callbackStatusWrapper;
                }
            });
            assertTrue(ran(phone));
            // disabling the user also disabled the device: enabling the user enables it again
            assertEquals(UserServiceLevel.BACKGROUND_TRACKING_OFF, sdk.getUserState());

            sdk.disableUserDevice(new IDisableUserDeviceRequestListener() {
                @Override
                public void onDisableUserDeviceCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard = callbackStatusWrapper;
                }
            });
            assertTrue(ran(phone));
            assertEquals(UserServiceLevel.LOCATION_SERVICES_OFF, sdk.getUserState());
            sdk.enableUserDevice(new IEnableUserDeviceRequestListener() {
                @Override
                public void onEnableUserDeviceCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard = callbackStatusWrapper;
                }
            });
            assertTrue(ran(phone));

            sdk.unregisterUser(new IUnregisterRequestListener() {
                @Override
                public void onUnregisterCallback(StatusCodeObjectWrapper callbackStatusWrapper) {
                    heard = callbackStatusWrapper;
                }
            });
            assertTrue(ran(phone));
            assertEquals(null, fetchUser(phone));
            assertFalse(heard.getStatusCode().isSuccessful());
        }
    }
}
