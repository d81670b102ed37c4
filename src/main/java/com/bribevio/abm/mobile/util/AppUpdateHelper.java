/*
 * Decides whether a newer app version exists by comparing the server-reported latest version with
 * a fixed local version number. It also shows an update dialog, which offers a skip button only
 * when the update is optional.
 */
package com.bribevio.abm.mobile.util;

import android.content.Context;
import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.AppVersionCheck;

public class AppUpdateHelper {

    /**
     * Local version used by isUpdateRequired. Only a strictly greater server value counts as
     * newer.
     */
    private static int getUpdateVersion() {
        return 22;
    }

    public static void showUpdateDialog(Context context, boolean isUpdateRequired, String title, String message,
                                        DialogUtils.DialogListener dialogListener) {
        if (TextUtils.isEmpty(title))
            title = context.getString(R.string.app_update_def_title);

        if (TextUtils.isEmpty(message))
            message = context.getString(R.string.app_update_def_message);

        String updateBtnText = context.getString(R.string.app_update_button_text);

        // Stays null when the update is required, so no skip text reaches showConfirmDialog.
        String laterBtnText = null;
        if (!isUpdateRequired)
            laterBtnText = context.getString(R.string.app_update_skip_button_text);

        DialogUtils.showConfirmDialog(context, title, message, updateBtnText, laterBtnText, dialogListener);
    }

    public static boolean isUpdateRequired(AppVersionCheck appVersionCheck){
        boolean isUpdateRequired = false;
        int app_version = getUpdateVersion();

        // For example, a latest version of 23 gives true, while 22 or lower gives false.
        if(appVersionCheck.getLatestVersion() > app_version){ // a new updated version exists.
            isUpdateRequired = true;
        }
        return isUpdateRequired;
    }
}
