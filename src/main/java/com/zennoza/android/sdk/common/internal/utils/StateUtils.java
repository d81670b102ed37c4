package com.zennoza.android.sdk.common.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zennoza.android.sdk.common.internal.state.FocusSdkState;

/**
 * StateUtils returns the current state of the Focus SDK and store the current FocusSDkState of the client.
 */
public class StateUtils {

    /**
     * @param context of the app
     * @return The current FocusSdk state of the app at the time of the calling.
     */
    public static FocusSdkState getSdkState(Context context) {
        // Without a context, the state is taken to be STARTING_UP and no preferences are read.
        if (context == null) {
            return FocusSdkState.STARTING_UP;
        } else {
            String hexDigest = stateHexDigest(context);
            // The digest's first 10 hex chars name the preferences file and chars 10 to 19 the
            // key. storeState uses the same split, so both must change together. The digest must
            // be at least 20 chars long.
            SharedPreferences sharedPreferences = context.getSharedPreferences(hexDigest.substring(0, 10), Context.MODE_PRIVATE);
            return FocusSdkState.valueOf(sharedPreferences.getInt(hexDigest.substring(10, 20), FocusSdkState.STARTING_UP.getState()));
        }
    }

    /**
     * @param context of the app.
     * @return hexConversion of the clients/SDK app name.
     */
    private static String stateHexDigest(Context context) {
        // The fallback is reached only if a null context gets here; both callers check for null
        // first.
        String messageString = context != null ? context.getPackageName() : "focus";
        String message = "(.\";^5as&^HVzX<.~@" + messageString;
        byte[] bytearr = CipherUtils.digestMessage(message.getBytes());
        return CipherUtils.hexStringDigest(bytearr);
    }

    /**
     * Method which stores the current state of the focus the app in shared Preferences.
     */
    public static void storeState(Context context, FocusSdkState state) {
        if (context != null) {
            String hexDigest = stateHexDigest(context);
            // apply() exists only from Gingerbread on; older versions write synchronously with
            // commit().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                context.getSharedPreferences(hexDigest.substring(0, 10), Context.MODE_PRIVATE)
                        .edit().putInt(hexDigest.substring(10, 20), state.getState()).apply();
            } else {
                context.getSharedPreferences(hexDigest.substring(0, 10), Context.MODE_PRIVATE)
                        .edit().putInt(hexDigest.substring(10, 20), state.getState()).commit();
            }
        }
    }
}
