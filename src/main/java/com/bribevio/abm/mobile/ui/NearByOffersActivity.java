/*
 * Hosts the nearby offers layout and reports the screen to analytics when created. When the
 * fragment signals its action, it logs a best-card click event and opens BestCardActivity.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

public class NearByOffersActivity extends BaseActivity implements
		NearbyOffersFragment.NearbyOffersListener {

	private void logBestCardClick() {

		String category = getString(R.string.category_best_card);
		String actionName = getString(R.string.click_action);
		String label = getString(R.string.best_card);
		// The click action string is passed for both of the last two arguments.
		AnalyticsTracker.trackOffer(this, category, label, actionName,
				actionName);
	}

	@Override
	public void onNearbyAction() {
		// Logged before the navigation starts.
		logBestCardClick();
		Intent intent = new Intent(this, BestCardActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_by_offers);
		AnalyticsTracker.trackScreen(this,
				getString(R.string.screen_name_nearby_offers));
	}

}
