/*
 * Confirmation screen for moving a chosen number of points into a chosen wallet. onCreateView
 * reads the mobile number, points and wallet from the host intent's extras, and onActivityCreated
 * shows them. The redeem button gets a TransferButtonListener bound to this fragment. redeemPoints
 * packs the three values into a DelightRedeem and sends it along with a
 * WalletTransferRedeemCallback. handleRedeemResponse reads the reply by status and code and
 * reports the result to the host through OnRedeemListener, which onAttach requires and onDetach
 * clears.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.model.DelightRedeem;
import com.bribevio.abm.mobile.model.Wallet;
import com.bribevio.abm.mobile.model.WalletRedeem;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

public class WalletTransferFragment extends ToolbarFragment {

    private String mobileNumber;

    /*The points selected by the user to redeem*/
    private int points;

    /*The selected wallet by the user to redeem*/
    private Wallet wallet;
    /**
     * The listener for this activity; it is used to communicate with its caller
     */
    private OnRedeemListener listener;

    public WalletTransferFragment() {
        /*Required Constructor*/
    }

    /**
     * Callers must check that wallet is non-null first. An empty or null image address leaves the
     * image view unchanged.
     */
    private void loadWalletImage(ImageView imageView) {
        String url = wallet.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            com.squareup.picasso.Picasso.with(getActivity()).load(url).into(imageView);
        }
    }

    /*Stores the details of a successful redemption.*/
    private void showRedeemDetails(DelightRedeem delightRedeem) {
        // Saves the request to AppPrefs as the favourite wallet redeem; nothing is displayed here.
        AppPrefs.setFavWalletRedeem(getActivity(), delightRedeem);
    }

    private void notifyRedeemFailure(DelightRedeem delightRedeem, int errorCode) {
        // After onDetach the listener is null and the failure is dropped silently.
        if (listener != null) {
            String mobileNumber = delightRedeem.getMobileNumber();
            String walletName = delightRedeem.getWallet().getWalletName();
            String walletRegUrl = delightRedeem.getWallet().getRegistrationUrl();

            listener.onRedeemFailure(mobileNumber, walletName, walletRegUrl, errorCode);
        }
    }

    /**
     * Worked cases for a success status: code 200 saves the request and reports success. Code 202
     * with a reason such as " User Not Registered " matches after trimming and ignoring case, and
     * is reported as a failure with 202. Code 202 with any other reason does nothing, code 203 is
     * reported as a failure, and any other code does nothing. A non-success status only shows the
     * generic error dialog.
     */
    void handleRedeemResponse(WalletRedeem walletRedeem, DelightRedeem req) {
        Wallet wallet = req.getWallet();

        if (walletRedeem.isStatusSuccess()) {
            int code = walletRedeem.getCode();
            if (code == 200) {
                showRedeemDetails(req);

                // The amount comes from the response, while the wallet name comes from the
                // request.
                notifyRedeemSuccess(walletRedeem, wallet);
            } else if (code == 202) {
                // getReason() is checked for emptiness before it is trimmed, so a null reason is
                // skipped.
                String errorReason = walletRedeem.getReason();
                if (!TextUtils.isEmpty(errorReason)) {
                    if (errorReason.trim().equalsIgnoreCase("user not registered")) {
                        notifyRedeemFailure(req, code);
                    }
                }
            } else if (code == 203) {
                notifyRedeemFailure(req, code);
            }
        } else {
            DialogUtils.showErrorDialog(getActivity(), false);
        }
    }

    private void notifyRedeemSuccess(WalletRedeem walletRedeem, Wallet wallet) {
        if (listener != null) {
            listener.onRedeemSuccess(walletRedeem.getAmount(), wallet.getWalletName());
        }
    }

    /**
     * The request is built before the connectivity check, but it is only sent when a network is
     * available.
     */
    final void redeemPoints() {
        DelightRedeem delightRedeem = buildRedeem();

        if (ConnectivityUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
            WalletTransferRedeemCallback callback = new WalletTransferRedeemCallback(this, delightRedeem);

            /*Redeem the points*/
            ApiManager.getInstance(getActivity()).redeemMaxitDelight(delightRedeem, callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(getActivity(), false);
        }
    }

    private void setupRedeemButton(View rootView) {
        Button btnTransfer;

        btnTransfer = (Button) rootView.findViewById(R.id.redeem_btn);
        btnTransfer.setOnClickListener(new TransferButtonListener(this));
    }

    private void populateViews(View rootView) {
        TextView txtPointsAvailable, txtMobileNumber;
        ImageView imageView;

        txtPointsAvailable = (TextView) rootView.findViewById(R.id.points_available);
        txtMobileNumber = (TextView) rootView.findViewById(R.id.mobile_number);
        imageView = (ImageView) rootView.findViewById(R.id.wallet_icon);

        // Concatenating with "" turns the int into text. setText(int) would treat the number as a
        // string resource id.
        txtPointsAvailable.setText("" + points);

        if (wallet != null) {
            loadWalletImage(imageView);
        }

        if (mobileNumber != null) {
            txtMobileNumber.setText(mobileNumber);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent;

        intent = getActivity().getIntent();
        if (intent != null) {
            mobileNumber = intent.getExtras().getString("MobileNumber");
            points = intent.getExtras().getInt("PointsToRedeem");
            // The wallet travels in the intent as a Serializable, so the cast needs the extra to
            // be a Wallet.
            wallet = (Wallet) intent.getExtras().getSerializable("SelectedWallet");
        }

        View view = inflater.inflate(R.layout.fragment_wallet_transfer, container, false);

        setupToolbar(view);

        setToolbarTitle(getString(R.string.confirmation), view);
        setHomeEnabled(true);

        setupRedeemButton(view);

        return view;
    }

    public DelightRedeem buildRedeem() {
        DelightRedeem delightRedeem;

        delightRedeem = new DelightRedeem();

        delightRedeem.setRedeemPoint(points);

        delightRedeem.setMobileNumber(mobileNumber);

        delightRedeem.setWallet(wallet);

        return delightRedeem;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive redemption results, rather than failing later
        // when a result arrives.
        if (context instanceof OnRedeemListener) {
            listener = (OnRedeemListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes the notify methods skip reporting once the fragment is
        // detached.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is null if onCreateView returned no view. In that case nothing is filled in.
        if (getView() != null) {
            populateViews(getView());
        }
    }

    public interface OnRedeemListener {
        void onRedeemSuccess(float amount, String walletName);

        void onRedeemFailure(String mobileNumber, String walletName, String walletRegUrl,
                             int errorCode);

    }
}
