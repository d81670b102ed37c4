package com.zennoza.android.sdk.common.internal.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zennoza.android.sdk.common.internal.operations.AbstractServiceOperationModeFactory;
import com.zennoza.android.sdk.common.messaging.StatusCode;

/**
 * IntentUtils contains the methods to send the broadcast for different
 * actions like sendLocationBroadcast etc.
 */
public class IntentUtils {


    public static final String SDK_INITIALIZED_INTENT = "com.zennoza.SDK_INITIALIZED";
    public static final String USER_REGISTERED_INTENT = "com.zennoza.USER_REGISTERED";
    public static final String PREDICT_LOCATION_INTENT = "com.zennoza.PREDICTED_LOCATION";


    /**
     * The sendInitializationBroadcast is to notify the user about the initialisation of the Focus sdk
     *
     * @param context The Context function is used by broadcasting the intent
     */
    public static void sendInitializationBroadcast(Context context) {
        sendInitializationBroadcast(context, StatusCode.successfulStatusCode());
    }

    /**
     * The sendInitializationBroadcast is to notify the user about the initialisation of the Focus sdk
     *
     * @param context    The Context function is used by broadcasting the intent
     * @param statusCode The status Code of the server response to the initialize call by the user.
     */
    public static void sendInitializationBroadcast(Context context, StatusCode statusCode) {
        // The action is the package name, a colon and the constant, so each host app listens on
        // its own action string rather than a shared one.
        Intent intent = new Intent(context.getPackageName() + ":" + SDK_INITIALIZED_INTENT);
        intent.putExtra("result", statusCode);
        // Restricting the broadcast to the host package keeps the status code from reaching
        // receivers in other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The caller's intent is reused and its action and package are overwritten, so any extras
     * already set on it are sent along.
     */
    public static void sendLocationBroadcast(Context context, Intent intent) {
        // Location broadcasts join package name and constant with a dot, not the colon used by the
        // other actions, so receivers must build the action the same way.
        intent.setAction(context.getPackageName() + "." + PREDICT_LOCATION_INTENT);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendLocationBroadcast(Context context, String requestId) {
        sendLocationBroadcast(context, new Intent().putExtra(StringUtils.EXTRA_REQUEST_ID, requestId));
    }

    public static void sendLocationBroadcastFailed(Context context, String failCode) {
        Intent intent = new Intent();
        intent.putExtra(StringUtils.EXTRA_LOCATION_FAIL_RESPONSE, failCode);
        sendLocationBroadcast(context, intent);
    }

    public static void sendUserRegisteredBroadcast(Context context, boolean isSuccful) {
        // This broadcast sets no package, so unlike the others it is not limited to the host app.
        Intent intent = new Intent(context.getPackageName() + ":" + USER_REGISTERED_INTENT);
        intent.putExtra("succeeded", isSuccful);
        context.sendBroadcast(intent);
    }

    public static void startServiceInOperationMode(Context context, Class<? extends IntentService> clazz,
                                                   AbstractServiceOperationModeFactory.OperationMode operationMode) {
        startServiceInOperationMode(context, clazz, operationMode, new Intent(context, clazz));
    }

    public static void startServiceInOperationMode(Context context, Class<? extends IntentService> clazz,
                                                   AbstractServiceOperationModeFactory.OperationMode operationMode, Intent intent) {
        // The class is set again here, so an intent passed in with a different target is still
        // sent to clazz.
        intent.setClass(context, clazz);
        // The operation mode goes in as an extra before start, so the service reads it from the
        // same intent.
        AbstractServiceOperationModeFactory.putOperationalExtra(intent, operationMode);
        context.startService(intent);
    }
}
