package com.bribevio.abm.mobile.util;

import android.content.Context;

import com.facebook.login.LoginManager;

/**
 * The Facebook session of the app, and whether the Facebook app is on the phone.
 */
public class FacebookUtils {

    private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";

    public static void logout() {
        LoginManager.getInstance().logOut();
    }

    public static boolean isFacebookAppInstalled(Context context) {
        return DeviceHelper.isPackageInstalled(FACEBOOK_APP_PACKAGE, context);
    }
}
