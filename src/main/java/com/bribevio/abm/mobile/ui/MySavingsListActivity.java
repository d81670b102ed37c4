/*
 * Hosts the savings list layout and reports the screen to analytics when created. When the list
 * fragment reports a tapped transaction, it opens MySavingsDetailsActivity and passes the
 * transaction along; a null transaction is ignored.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.ui.items.BillTransaction;

public class MySavingsListActivity extends BaseActivity implements
		MySavingsListFragment.SavingsSelectionListener {

	@Override
	public void onSavingsSelected(BillTransaction transaction) {

		if (transaction != null) {
			Intent intent = new Intent(this, MySavingsDetailsActivity.class);
			// The details screen must read the transaction back under the same "transaction" key.
			intent.putExtra("transaction", transaction);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_savings);
		AnalyticsTracker.trackScreen(this,
				getString(R.string.screen_name_savings_tracker));
	}

}
