/*
 * Shows the rate-the-app dialog with rate now and rate later buttons, sized to almost the full
 * screen width. The owner supplies a listener and a position through setListener, and that
 * position is handed back to the listener when the dialog is dismissed. Rating now opens the app's
 * store page and records in preferences that the prompt was shown.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;

public class RateAppDialogFragment extends DialogFragment {


    RateDismissListener listener;
    int position;

    final void saveRatingShown() {
        // Stores true under the app_rating preference key.
        AppPrefs.putBoolean2(getActivity(), "app_rating", true);
    }

    final void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=com.bribevio.abm.mobile");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Tries the store app first; when no activity can handle the market link, the same
            // listing is opened as a web page instead.
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.bribevio.abm.mobile")));
        }
    }

    private void bindButtons(View view) {
        // A null view leaves both buttons without listeners.
        if (view != null) {
            Button button = (Button) view
                    .findViewById(R.id.btn_rate_later);

            ((Button) view.findViewById(R.id.btn_rate_now)).setOnClickListener(new RateNowClickListener(this));
            button.setOnClickListener(new RateLaterClickListener(this));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rate_dialog, container,
                false);
        bindButtons(rootView);
        return rootView;
    }

    public void setListener(RateDismissListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public int getScreenWidth() {
        // Needs the fragment to be attached, since the window manager comes from its activity.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar, and outside taps do not dismiss the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed(position);
        }
    }

    @Override
    public void onResume() {
        // Sets the width to 99% of the screen width, truncated, and keeps the current height; a
        // 1080-pixel screen gives 1069.
        getDialog()
                .getWindow()
                .setLayout((int) (getScreenWidth() * 0.99),
                        getDialog().getWindow().getAttributes().height);

        super
                .onResume();
    }

    /**
     * Receives the position that was given to setListener.
     */
    public interface RateDismissListener {
        public void onDismissed(int option);
    }
}
