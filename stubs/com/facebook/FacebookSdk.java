package com.facebook;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for Facebook's SDK, a sign-in and share service, with no account service behind it:
 * login gives the one local user that standin-user.properties (beside this file) names.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    static Properties localUser() {
        Properties user = new Properties();
        try (InputStream in = FacebookSdk.class.getResourceAsStream("standin-user.properties")) {
            user.load(in);
        } catch (IOException e) {
            throw new FacebookException(e.getMessage());
        }
        return user;
    }
}
