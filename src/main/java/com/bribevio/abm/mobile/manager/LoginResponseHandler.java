/*
 * Receives the login API result for LoginManager. On success it stores the user in UserSession
 * before calling the callback, so the callback can read the saved session. On error it dismisses
 * the progress dialog first. A null callback is allowed and simply receives nothing.
 */
package com.bribevio.abm.mobile.manager;

import android.content.Context;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.UserSession;

class LoginResponseHandler implements ResponseListener<User> {
    final LoginManager outer;
    final Context context;
    final LoginManager.LoginCallback callback;

    LoginResponseHandler(LoginManager loginManager, Context context, LoginManager.LoginCallback pLoginCallback) {
        super();
        outer = loginManager;
        this.context = context;
        callback = pLoginCallback;
    }

    @Override
    public void onError(RestError pRestError) {
        DialogUtils.dismissProgressDialog();
        if (callback != null) {
            callback.onError(pRestError);
        }
    }

    @Override
    public void onSuccess(User user) {
        UserSession.saveUser(context, user);
        if (callback != null) {
            callback.onSuccess(user);
        }
    }
}
