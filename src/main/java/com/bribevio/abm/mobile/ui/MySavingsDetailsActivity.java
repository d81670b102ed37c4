/*
 * Shows the details of one savings transaction: the BillTransaction parcelable is read from the
 * "transaction" extra and passed to the fragment declared in the layout.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.ui.items.BillTransaction;

public class MySavingsDetailsActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_savings_details);
		AnalyticsTracker.trackScreen(MySavingsDetailsActivity.this, getString(R.string.screen_name_savings_tracker_detail));
		// The intent must carry extras, and the "transaction" parcelable may be null if the caller
		// did not set it.
		BillTransaction summary = (BillTransaction) getIntent().getExtras().getParcelable
				("transaction");
		// A fragment declared in the layout is added during setContentView, so it can be found
		// right away; if it is missing, no summary is shown.
		MySavingsDetailsFragment savingsDetailsFragment = (MySavingsDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		if (savingsDetailsFragment == null) {
			return;
		}
		savingsDetailsFragment.showSummary(summary);
	}


}
