/*
 * Login callback registered by AbstractFbActivity.startFacebookLogin; it turns each LoginManager
 * outcome into a status report on the activity's listener.
 */
package com.bribevio.abm.mobile.common;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.bribevio.abm.mobile.model.FBUser;
import com.bribevio.abm.mobile.util.Logger;

class FbLoginCallback implements FacebookCallback<LoginResult> {
    final AbstractFbActivity activity;

    FbLoginCallback(AbstractFbActivity activity) {
        this.activity = activity;
    }

    /**
     * A cancelled login reports 107, the same code as a cancelled activity result.
     */
    @Override
    public void onCancel() {
        Logger.debug(AbstractFbActivity.LOG_TAG, "mFacebookLoginCallBack: onCancel() ");
        if (activity.listener != null) {
            activity.listener.onStatusCode(107);
        }
    }

    /**
     * Success sends an empty FBUser with status 101; no profile data is fetched here.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        Logger.debug(AbstractFbActivity.LOG_TAG, "onSuccess: loginResult: " + loginResult.getAccessToken().getToken());
        Logger.debug(AbstractFbActivity.LOG_TAG, "onSuccess: Granted Permissions: " + loginResult.getRecentlyGrantedPermissions());
        Logger.debug(AbstractFbActivity.LOG_TAG, "onSuccess: Denied Permissions: " + loginResult.getRecentlyDeniedPermissions());
        FBUser user = new FBUser();
        user.setStatusCode(101);
        if (activity.listener != null) {
            activity.listener.onUserInfo(user);
        }
    }

    /**
     * Reports 102 before logging; the cause is logged when present, otherwise the stack trace is
     * printed.
     */
    @Override
    public void onError(FacebookException error) {
        if (activity.listener != null) {
            activity.listener.onStatusCode(102);
        }
        if (error.getCause() != null) {
            Logger.debug(AbstractFbActivity.LOG_TAG, "mFacebookLoginCallBack: onError: FacebookException: " + error.getCause().toString());
        } else {
            error.printStackTrace();
        }
    }
}
