/*
 * Hosts the login screen, tracks it in analytics, and keeps the soft keyboard shown. When the
 * fragment submits credentials, it calls the inherited login if a network is available and shows
 * the no-network dialog otherwise. Back simply finishes the activity. A new intent is passed to
 * the existing fragment so its title and email can switch without recreating the screen.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

public class MyUniverseLoginActivity extends RegistrationActivity implements
		MyUniverseLoginFragment.LoginListener {


	/**
	 * Sent as the "launch_type" extra and read by MyUniverseLoginFragment.applyLaunchType.
	 */
	public enum LaunchType {
		FORGET_PASSWORD
	}

	private void trackScreen() {
		AnalyticsTracker.trackScreen(this,
				getString(R.string.screen_name_my_universe_login));
	}

	@Override
	public void onLogin(String email, String password) {

		if (ConnectivityUtils.isNetworkAvailable(this)) {
			login(email, password, true);
		} else {
			ConnectivityUtils.showNoNetworkDialog(this, false);
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_universe_login);
		trackScreen();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	MyUniverseLoginFragment fragment = (MyUniverseLoginFragment) getSupportFragmentManager().findFragmentById(
			R.id.fragment);
		// The fragment is looked up by R.id.fragment from this layout and gets the incoming
		// intent, not the one that started the activity.
		fragment.applyLaunchType(fragment.getView(), intent);
	}

	}
