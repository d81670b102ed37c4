/*
 * Builds the delight success screen from the host activity's intent. The "amount" extra is
 * formatted and, together with "wallet_name", fills the %a and %w placeholders of the success
 * text. The OK button gets SuccessHomeClickListener. The host must implement
 * OnDelightSuccessListener, or onAttach throws.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DeviceHelper;

public class DelightSuccessFragment extends ToolbarFragment {

    OnDelightSuccessListener listener;


    public interface OnDelightSuccessListener {

        void onSuccessDismissed();
    }

    /**
     * Also fills the amount text, so the button and the text are set up together.
     */
    private void setupOkButton(View view) {
        final Button okBtn = (Button) view.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new SuccessHomeClickListener(this));

        showAmountDetail(view);
    }

    /**
     * A missing amount is read as 0.0f before formatting, and the text is replaced only when the
     * wallet name is non-empty. For example, with no wallet name the layout text stays even when
     * an amount was passed.
     */
    private void showAmountDetail(View view) {
        final Intent intent = getActivity().getIntent();
        final TextView amountDetail = (TextView) view.findViewById(R.id.amount_detail);

        if (intent != null) {
            final String cashback = DeviceHelper.formatDecimal(intent.getFloatExtra("amount", 0.0f));
            final String walletName = intent.getStringExtra("wallet_name");

            if (!TextUtils.isEmpty(walletName)) {
                amountDetail.setText(getString(R.string.wallet_success_desc).replace("%a", cashback).replace("%w", walletName));
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delight_success, container, false);
        setupOkButton(view);
        setupToolbar(view);
        setToolbarTitle(getString(R.string.confirmation), view);
        setHomeEnabled(true);
        return view;
    }

    /**
     * Throws a RuntimeException when the host does not implement the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDelightSuccessListener) {
            listener = (OnDelightSuccessListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    /**
     * Drops the reference to the host once detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


}
