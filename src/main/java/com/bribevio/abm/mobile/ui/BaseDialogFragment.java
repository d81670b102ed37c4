/*
 * Base for toolbar fragments that track one current dialog and react to offer-update
 * notifications. showDialog and dismissDialog set and clear that dialog, and setUserVisibleHint
 * re-shows it or drops it as the fragment becomes visible or hidden. A NEED_OFFER_UPDATE event,
 * observed from onCreate2 until onDestroy, sets a pending flag. setOfferUpdatePending turns that
 * flag into one call to onOfferUpdateNeeded as soon as the fragment is visible.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

public abstract class BaseDialogFragment extends ToolbarFragment implements NotificationCenter.Observer {

    private static final String TAG = BaseDialogFragment.class.getSimpleName();

    /**
     * The dialog this fragment currently tracks: replaced by showDialog and cleared by
     * dismissDialog or when the fragment is hidden.
     */
    private Dialog dialog;
    /**
     * Set when an offer update cannot run yet; cleared right after onOfferUpdateNeeded runs.
     */
    private boolean offerUpdatePending;
    /**
     * Both flags start true, so a fragment that never receives a visibility hint counts as visible
     * and resumed.
     */
    private boolean visibleToUser = true;
    private boolean resumed = true;

    protected void showDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                // A hidden fragment keeps the new dialog without showing it; setUserVisibleHint
                // shows it later.
                if (visibleToUser)
                    dialog.show();

                // The new dialog is shown before the old one is dismissed, and then it takes the
                // old one's place as the tracked dialog.
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                this.dialog = dialog;
            }
        } catch (IllegalArgumentException e) {
            // Showing or dismissing a dialog whose window is gone can throw; the error is printed
            // and the tracked dialog is not replaced.
            e.printStackTrace();
        } catch (WindowManager.BadTokenException e1) {
            e1.printStackTrace();
        }
    }

    protected void showProgressDialog(ProgressDialog dialog) {
        showDialog(dialog);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);

        //register notification center observers...
        NotificationCenter.getInstance().addObserver(AppEvent.NEED_OFFER_UPDATE, this);
    }

    @Override
    public void onNotification(AppEvent event, Bundle args) {
        switch (event) {
            case NEED_OFFER_UPDATE:
                // An update that arrives while the fragment is resumed or hidden is passed to
                // setOfferUpdatePending, which runs it at once if the fragment is visible. A
                // paused but visible fragment ignores it, and so do other events.
                if (resumed || !visibleToUser) {
                    setOfferUpdatePending(true);
                    break;
                }
        }
    }

    protected void showError(RestError error) {
        DialogUtils.showErrorDialog(getHostActivity(), error, false);
    }

    protected void showConfirmDialog(String title, String message, View.OnClickListener listener) {
        Dialog dialog = DialogUtils.buildCustomDialog(getHostActivity());

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView dialogMsg = dialog.findViewById(R.id.dialog_message);
        dialogTitle.setText(title);
        dialogMsg.setText(message);

        // The yes/no row is hidden, leaving only OK, which dismisses this dialog and then runs the
        // given listener if it is not null.
        dialog.findViewById(R.id.lyt_yes_no_btn_id).setVisibility(View.GONE);
        final View dialogOk = dialog.findViewById(R.id.dialog_ok);

        dialogOk.setVisibility(View.VISIBLE);
        dialogOk.setOnClickListener(new DialogOkClickListener(this, listener));

        showDialog(dialog);
    }

    public void setOfferUpdatePending(boolean offerUpdatePending) {
        this.offerUpdatePending = offerUpdatePending;
        // Example: while hidden, a call with true only stores the flag; the next visible hint
        // calls this again with true, which runs onOfferUpdateNeeded once and clears the flag.
        if (this.offerUpdatePending && visibleToUser) {
            onOfferUpdateNeeded();
            this.offerUpdatePending = false;
        }
    }

    protected abstract void onOfferUpdateNeeded();

    /**
     * After this call the fragment tracks no dialog, so a later visible hint re-shows nothing
     * until showDialog sets a new one.
     */
    protected void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (WindowManager.BadTokenException e1) {
            e1.printStackTrace();
        }
    }

    protected void showNoNetworkError() {
        if (getHostActivity() != null) {
            String title = getString(R.string.no_network);
            String message = getString(R.string.please_check_internet_connection);
            showConfirmDialog(title, message, null);
        }
    }

    protected ProgressDialog createProgressDialog(String message) {
        ProgressDialog progressDialog = new ProgressDialog(getHostActivity());
        // Not cancelable, so the spinner stays until code dismisses it; pass it to
        // showProgressDialog to make it the tracked dialog.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return progressDialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pending update is retried before the pause; it runs only if the fragment is visible,
        // otherwise it stays pending.
        if (offerUpdatePending) setOfferUpdatePending(offerUpdatePending);
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug(TAG, "isVisibleToUser " + isVisibleToUser + " Class: " + this.getClass());

        visibleToUser = isVisibleToUser;
        // Becoming visible re-shows the tracked dialog; becoming hidden dismisses and forgets it,
        // so it does not return on the next visible hint.
        if (dialog != null) {
            if (isVisibleToUser && !dialog.isShowing()) {
                dialog.show();
            } else if (!isVisibleToUser && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        // A pending update runs as soon as the fragment turns visible.
        if (offerUpdatePending && isVisibleToUser) {
            setOfferUpdatePending(true);
        }
    }

    @Override
    public void onDestroy() {
        // The observer is removed here, not in onPause, so an update that arrives while the
        // fragment is paused and hidden is still recorded as pending.
        super.onDestroy();
        //registered notification center observers are removed here
        NotificationCenter.getInstance().removeObserver(this);
    }
}
