/*
 * Sends a login request through ApiManager for the email held in UserSession. The request is built
 * with the stored push token, the device id, the advertising id and a fixed account type. The
 * asynchronous result goes to a LoginResponseHandler, which saves the user and relays success or
 * error to the caller's LoginCallback.
 */
package com.bribevio.abm.mobile.manager;

import android.content.Context;

import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.model.LoginData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.UserSession;

public class LoginManager {
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(Context context, final LoginCallback callback) {
        LoginResponseHandler responseListener = new LoginResponseHandler(this, context, callback);

        String email = UserSession.getMuEmail(context);
        LoginData loginData = new LoginData();
        loginData.setEmailId(email);
        loginData.setNotificationId(AppPrefs.getString2(context, "gcmRegToken"));
        loginData.setAccountType("myuniverse");
        loginData.setDeviceId(DeviceHelper.getDeviceId(context));
        loginData.setAdvertisementId(AppPrefs.getStringOrNull(context, "ad_id"));
        ApiManager.getInstance(context).login(loginData, responseListener);
    }

    /**
     * Implemented by callers. Neither method is called when the callback passed to login is null.
     */
    public interface LoginCallback {
        void onSuccess(User user);

        void onError(RestError error);
    }
}
