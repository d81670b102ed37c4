/*
 * Builds the wallet failure screen from the host activity's intent extras. ERROR_CODE chooses
 * between a server-error message and a wallet-not-found message, each filled from the wallet name
 * and, for not-found, the mobile number. A non-empty "EXTRA_WALLET_REG_URL" turns the OK button
 * into a sign-up button; otherwise it gets HomeClickListener. The host must implement
 * OnWalletFailureListener, or onAttach throws.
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

public class DelightFailureFragment extends ToolbarFragment {

    OnWalletFailureListener listener;

    public interface OnWalletFailureListener {

        void onWalletRegistrationRequired(String registrationUrl);

        void onFailureDismissed();

    }

    private void setOkListener(final Button okBtn) {
        okBtn.setOnClickListener(new HomeClickListener(this));
    }

    /**
     * Hides the description and puts the wallet name in place of %w in the title. Without a wallet
     * name, the title keeps its layout text.
     */
    private void showWalletServerError(TextView fail_title, TextView fail_desc, final Intent intent) {

        final String walletName = intent.getStringExtra("wallet_name");
        fail_desc.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(walletName)) {
            fail_title.setText(getString(R.string.wallet_server_error_message).replace("%w", walletName));
        }

    }

    /**
     * The title is replaced only when both the number and the wallet name are present, with %n
     * becoming the number and %w the wallet. For example, a missing number leaves the title as it
     * is while the description still gets the wallet name.
     */
    private void showWalletNotFound(TextView fail_title, TextView fail_desc, final Intent intent) {

        final String walletName = intent.getStringExtra("wallet_name");
        final String mobileNumber = intent.getStringExtra("EXTRA_MOBILE_NUMBER");

        if (!TextUtils.isEmpty(mobileNumber) && !TextUtils.isEmpty(walletName)) {
            fail_title.setText(getString(R.string.wallet_not_found_title).replace("%n", mobileNumber).replace("%w", walletName));
        }

        if (!TextUtils.isEmpty(walletName)) {
            fail_desc.setText(getString(R.string.redeem_failure_desc).replace("%w", walletName));
        }
    }

    /**
     * A non-empty registration URL relabels the button and gives RetryClickListener the URL. A
     * missing intent or URL falls back to setOkListener.
     */
    private void setupOkButton(View view) {

        final Button okBtn = (Button) view.findViewById(R.id.btn_ok);
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            final String registrationUrl = intent.getStringExtra("EXTRA_WALLET_REG_URL");

            if (!TextUtils.isEmpty(registrationUrl)) {
                okBtn.setText(getString(R.string.wallet_sign_up));
                okBtn.setOnClickListener(new RetryClickListener(this, registrationUrl));
            } else {
                setOkListener(okBtn);
            }
        } else {
            setOkListener(okBtn);
        }
    }

    private void setupFailureText(View view) {

        final TextView fail_title = (TextView) view.findViewById(R.id.fail_title);
        final TextView fail_desc = (TextView) view.findViewById(R.id.failure_detail);

        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A missing ERROR_CODE reads as 0 and so takes the wallet-not-found branch.
            int errorCode = intent.getIntExtra("ERROR_CODE", 0);

            // 203: wallet server error
            if (errorCode == 203) {
                showWalletServerError(fail_title, fail_desc, intent);
            } else {
                showWalletNotFound(fail_title, fail_desc, intent);
            }
        }
    }

    /**
     * The text and OK button are filled from the activity intent while the view is created.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delight_failure, container, false);
        setupToolbar(view);
        setupFailureText(view);
        setHomeEnabled(true);
        setupOkButton(view);
        setToolbarTitle(getString(R.string.wallet_sign_up), view);
        return view;
    }

    /**
     * Throws a RuntimeException when the host does not implement the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWalletFailureListener) {
            listener = (OnWalletFailureListener) context;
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
