/*
 * Fragment that inflates the fragment_wallet_sign_up layout, unattached, and returns it as its
 * view. It keeps no state and makes no requests.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.R;

public class WalletSignUpFragment extends ToolbarFragment {

    /**
     * The framework re-creates fragments through a public no-argument constructor.
     */
    public WalletSignUpFragment() {
        /*Required constructor*/
    }

    private void bindViews(View rootView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallet_sign_up, container, false);
        bindViews(rootView);

        return rootView;
    }
}
