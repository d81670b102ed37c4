/*
 * Hosts the points-to-wallet confirmation screen and receives the result of a redemption through
 * WalletTransferFragment.OnRedeemListener. The fragment's onAttach throws unless its host
 * implements that interface. On success it refreshes the user profile, opens
 * DelightSuccessActivity with the amount and wallet name, and finishes. On failure it passes the
 * mobile number, wallet name, registration address and error code to DelightFailureActivity and
 * finishes. Both AbstractProfileActivity callbacks are left empty.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractProfileActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.UserProfile;

/*Confirms the transfer of the selected points to a wallet.*/
public class WalletTransferActivity extends AbstractProfileActivity implements WalletTransferFragment.OnRedeemListener {

    @Override
    protected void onFetchError(RestError error) {
        /*Nothing to show here*/
    }

    @Override
    protected void onProfileLoaded(UserProfile userProfile) {
        /*Nothing to show here*/
    }

    @Override
    public void onRedeemSuccess(float amount, String walletName) {
        fetchUserProfile();
        Intent intent = new Intent(this, DelightSuccessActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("wallet_name", walletName);
        startActivity(intent);
        // Finishing takes this confirmation screen off the back stack, so going back from the
        // result screen skips it.
        finish();
    }

    @Override
    public void onRedeemFailure(String mobileNumber, String walletName, String walletRegUrl,
                                int errorCode) {
        Intent intent = new Intent(this, DelightFailureActivity.class);
        intent.putExtra("wallet_name", walletName);
        intent.putExtra("EXTRA_MOBILE_NUMBER", mobileNumber);
        intent.putExtra("EXTRA_WALLET_REG_URL", walletRegUrl);
        intent.putExtra("ERROR_CODE", errorCode);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transfer);

        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_redeem_confirm));
    }
}
