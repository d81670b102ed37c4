/*
 * Hosts the delights fragment from its layout, records the screen view, and serves as the
 * fragment's OnRedeemListener. A valid redeem opens WalletTransferActivity with the mobile number,
 * points and wallet as extras; too few points opens EarnPointsActivity and closes this screen.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.Wallet;

public class MaxitDelightsActivity extends AppCompatActivity implements MaxitDelghtsFragment.OnRedeemListener {

	private void startWalletTransfer(String mobileNumber, Wallet wallet, int redeemValue) {
		Intent intent = new Intent(this, WalletTransferActivity.class);
		// These extra keys must match the ones WalletTransferActivity reads; the Wallet can be an
		// extra only because it is Serializable or Parcelable.
		intent.putExtra("MobileNumber", mobileNumber);
		intent.putExtra("PointsToRedeem", redeemValue);
		intent.putExtra("SelectedWallet", wallet);
		startActivity(intent);
	}
	
	private void startEarnPoints() {
		Intent intent = new Intent(this, EarnPointsActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onRedeem(String mobileNumber, Wallet wallet, int redeemValue) {
			startWalletTransfer(mobileNumber, wallet, redeemValue);
	}
	
	@Override
	public void onInsufficientPoints() {
		startEarnPoints();
		// Finishing after the start means going back from earning points does not return to this
		// screen.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maxit_delights);
		AnalyticsTracker.trackScreen(MaxitDelightsActivity.this,
				getString(R.string.screen_name_wallet_redeem));
	}
}
