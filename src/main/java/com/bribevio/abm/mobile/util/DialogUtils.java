package com.bribevio.abm.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.RestError;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The app's dialogs: one progress dialog and one message dialog at a time, each replacing the one
 * shown before. A boolean argument says whether Back may close the dialog. Dialogs are shown only
 * over a running activity; for any other context nothing is shown.
 */
public class DialogUtils {

    /**
     * Told which button was pressed. The button does not close the dialog: the listener does.
     */
    public interface DialogListener {
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    /** RestError code of a request that found no network. */
    private static final int NETWORK_ERROR_CODE = 1001;

    private static ProgressDialog progressDialog;
    private static Dialog dialog;

    private static boolean canShow(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    // Progress

    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        if (canShow(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Closes the message dialog; the progress dialog stays.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static void dismissAll() {
        dismissDialog();
        dismissProgressDialog();
    }

    // Questions and messages

    /**
     * A null negative text leaves the dialog with the positive button only.
     */
    private static Dialog show(Context context, String title, String message, String positiveText,
                               String negativeText, boolean cancelable, DialogListener listener) {
        dismissDialog();
        if (!canShow(context)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, null);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ButtonClickListener(alertDialog, listener, true));
        if (negativeText != null) {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setOnClickListener(new ButtonClickListener(alertDialog, listener, false));
        }
        dialog = alertDialog;
        return alertDialog;
    }

    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, DialogListener listener) {
        show(context, title, message, positiveText, negativeText, false, listener);
    }

    /**
     * Confirm and cancel buttons.
     */
    public static void showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                         DialogListener listener) {
        if (context != null) {
            show(context, title, message, context.getString(R.string.confirm),
                    context.getString(R.string.cancel), cancelable, listener);
        }
    }

    /**
     * One OK button; a null listener lets it just close the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message, boolean cancelable,
                                       DialogListener listener) {
        if (context != null) {
            show(context, title, message, context.getString(android.R.string.ok), null, cancelable, listener);
        }
    }

    public static void showAlertDialog(Context context, String title, String message, DialogListener listener) {
        showAlertDialog(context, title, message, true, listener);
    }

    public static void showAlertDialog(Context context, String title, String message, boolean cancelable) {
        showAlertDialog(context, title, message, cancelable, null);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showAlertDialog(context, title, message, true, null);
    }

    public static void showAppNotInstalledDialog(Context context, String appName) {
        if (context != null) {
            showAlertDialog(context, context.getString(R.string.error),
                    context.getString(R.string.app_not_installed, appName));
        }
    }

    // Errors

    /**
     * A request that found no network gets the no-network text; any other failure the general
     * error text.
     */
    public static void showErrorDialog(Context context, RestError error, boolean cancelable) {
        if (context == null) {
            return;
        }
        if (error != null && error.getCode() == NETWORK_ERROR_CODE) {
            showAlertDialog(context, context.getString(R.string.no_network),
                    context.getString(R.string.please_check_internet_connection), cancelable, null);
        } else {
            showAlertDialog(context, context.getString(R.string.error_general_title),
                    context.getString(R.string.error_general_message), cancelable, null);
        }
    }

    public static void showErrorDialog(Context context, boolean cancelable) {
        showErrorDialog(context, null, cancelable);
    }

    // Custom dialog

    /**
     * A dialog with title, message, a yes/no button row and an OK button, not yet shown.
     */
    public static Dialog buildCustomDialog(Context context) {
        Dialog customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialog_custom);
        return customDialog;
    }

    /**
     * Tells that the email is registered already; OK runs the listener, which closes the dialog
     * through dismissDialog.
     */
    public static void showAccountAlreadyRegisteredDialog(Context context, View.OnClickListener okListener) {
        dismissDialog();
        if (!canShow(context)) {
            return;
        }
        Dialog customDialog = buildCustomDialog(context);
        ((TextView) customDialog.findViewById(R.id.dialog_title)).setText(R.string.register_id_title);
        ((TextView) customDialog.findViewById(R.id.dialog_message)).setText(R.string.account_already_registered);
        customDialog.findViewById(R.id.lyt_yes_no_btn_id).setVisibility(View.GONE);
        View ok = customDialog.findViewById(R.id.dialog_ok);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(okListener);
        customDialog.show();
        dialog = customDialog;
    }

    // Play Services

    /**
     * False when Play Services can't be used; where the user can mend that, the system dialog
     * says how.
     */
    public static boolean checkPlayServices(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(context);
        if (status != 0) {
            if (availability.isUserResolvableError(status) && canShow(context)) {
                availability.getErrorDialog((Activity) context, status, 9000).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Hands a button press to the listener; without one the button closes the dialog.
     */
    private static class ButtonClickListener implements View.OnClickListener {
        private final Dialog owner;
        private final DialogListener listener;
        private final boolean positive;

        ButtonClickListener(Dialog owner, DialogListener listener, boolean positive) {
            this.owner = owner;
            this.listener = listener;
            this.positive = positive;
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                owner.dismiss();
            } else if (positive) {
                listener.onPositive(owner);
            } else {
                listener.onNegative(owner);
            }
        }
    }
}
