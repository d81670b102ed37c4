package com.bribevio.abm.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bribevio.abm.mobile.R;

/**
 * Whether the phone has a network connection, and the notice shown when it has none. The other
 * names the callers use are one-line aliases.
 */
public class NetworkUtils2 {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean a(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * cancelable says whether Back may close the notice.
     */
    public static void showNoNetworkDialog(Context context, boolean cancelable) {
        if (context != null) {
            DialogUtils.showAlertDialog(context, context.getString(R.string.no_network),
                    context.getString(R.string.please_check_internet_connection), cancelable, null);
        }
    }

    public static void showNoConnection(Context context, boolean cancelable) {
        showNoNetworkDialog(context, cancelable);
    }

    public static void showNetworkError(Context context, boolean cancelable) {
        showNoNetworkDialog(context, cancelable);
    }

    public static void showNoNetworkMessage(Context context, boolean cancelable) {
        showNoNetworkDialog(context, cancelable);
    }

    public static void showNoNetwork(Context context, boolean cancelable) {
        showNoNetworkDialog(context, cancelable);
    }

    public static void showNoNetworkError(Context context, boolean cancelable) {
        showNoNetworkDialog(context, cancelable);
    }

    public static void a(Context context, boolean cancelable) {
        showNoNetworkDialog(context, cancelable);
    }
}
