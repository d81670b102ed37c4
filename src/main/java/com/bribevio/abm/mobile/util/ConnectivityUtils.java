package com.bribevio.abm.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bribevio.abm.mobile.R;

/**
 * Whether the phone has a network connection, and the notice shown when it has none.
 */
public class ConnectivityUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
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
}
