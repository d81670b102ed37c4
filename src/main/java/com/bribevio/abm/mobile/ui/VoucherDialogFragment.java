/*
 * Shows a voucher code in a dialog with no title that outside taps do not close. A
 * VoucherDialogListener hears whether the voucher was viewed through the button or the dialog was
 * dismissed another way. The button path clears the listener before dismissing, so it never also
 * reports a dismissal.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

public class VoucherDialogFragment extends DialogFragment {

    private String voucherCode;

    VoucherDialogListener listener;

    public interface VoucherDialogListener {
        public void onVoucherViewed();
        public void onVoucherDismissed();
    }

    /**
     * The code travels in the fragment's arguments, which the framework keeps when it recreates
     * the fragment; the listener is not kept and must be set again.
     */
    static VoucherDialogFragment newInstance(String code) {
        VoucherDialogFragment fragment = new VoucherDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_voucher",code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the screen view each time the fragment is created, including after recreation.
        AnalyticsTracker.trackScreen(getActivity(), getString(R.string.screen_name_exclusive_offers_redeem));

        if (getArguments() != null) {
            voucherCode = getArguments().getString("arg_voucher");
        }
    }

    public void setListener(VoucherDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.Theme_AppCompat_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.view_voucher_dialog);
        // The fragment itself listens for dismissal, so onDismiss below reaches the
        // VoucherDialogListener.
        dialog.setOnDismissListener(this);
        ((TextView)dialog.findViewById(R.id.coupon_code)).setText(voucherCode);
        ((Button)dialog.findViewById(R.id.view_voucher_btn)).setOnClickListener(new ViewVoucherClickListener(this));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener != null) {
            listener.onVoucherDismissed();
        }
    }
}
