/*
 * Takes one blocking Wi-Fi scan and returns the nearby access points, or null. getReading checks
 * permissions and posts work to the main looper that acquires a scan-only lock and turns the radio
 * on if it was off. It waits up to 3 s for that work, registers this object as the receiver for
 * scan results and starts a scan. It then blocks on the shared Exchanger until onReceive hands
 * over a WifiReading or the timeout passes, and afterwards unregisters and restores the lock and
 * radio state. The posts and the broadcast are delivered on the main thread, so getReading must
 * run on another thread.
 */
package com.zennoza.android.sdk.services.resources.wifi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zennoza.android.sdk.common.internal.utils.DeviceUtils;
import com.zennoza.android.sdk.common.internal.utils.PackageUtils;
import com.zennoza.android.sdk.services.resources.wifi.AccessPoint;
import com.zennoza.android.sdk.services.resources.wifi.IWifiService;
import com.zennoza.android.sdk.services.resources.wifi.WifiReading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An IWifiService implementation which uses a WifiManager to obtain the current nearby access points
 */
public class WifiService extends BroadcastReceiver implements IWifiService {

	private final Context applicationContext;
	/**
	 * Rendezvous between the two threads: onReceive offers the built reading, and getReading
	 * offers null and takes that reading.
	 */
	private final Exchanger<WifiReading> wifiReadingExchanger = new Exchanger<>();
	final WifiManager wifiManager;
	final WifiManager.WifiLock wifiLock;
	/**
	 * Set by getReading(long) and kept for later calls. A value of zero or less selects
	 * WIFI_DEFAULT_TIMEOUT.
	 */
	private long SCAN_TIMEOUT_IN_MILLIS;
	private final long WIFI_DEFAULT_TIMEOUT = 15 * 1000; // default timeout in milliseconds if user not set a timeout

	public WifiService(Context applicationContext) {
		this.applicationContext = applicationContext;
		wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
		// The lock is reference counted, so each acquire in acquireWifiLock must be matched by one
		// release in releaseWakeLock.
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_SCAN_ONLY, "FAWifiLock");
		wifiLock.setReferenceCounted(true);
	}

	/**
	 * The latch is counted down only after the lock is held and the radio is enabled. If either
	 * step throws, getReading goes on after its 3 s wait.
	 */
	@SuppressWarnings("all")
	private void acquireWifiLock(Handler handler, final CountDownLatch latch, final boolean wifiEnabled) {
		// Acquiring the lock on the UI thread
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					wifiLock.acquire();
					if (!wifiEnabled) {
						wifiManager.setWifiEnabled(true);
					}
					latch.countDown();
				} catch (Throwable t) {
				}
			}
		});
	}

	/**
	 * Turns the radio back off only when it was off before the reading, leaving the user's Wi-Fi
	 * state as it found it.
	 */
	@SuppressWarnings("all")
	private void releaseWakeLock(Handler handler, final boolean wifiEnabled) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					wifiLock.release();
					if (!wifiEnabled) {
						wifiManager.setWifiEnabled(false);
					}
				} catch (Throwable t) {
				}
			}
		});
	}

	/**
	 * Returns true only when Wi-Fi is off and the device name contains the given text. With Wi-Fi
	 * on, the result is always false.
	 */
	private boolean skipWifiToggling(boolean wifiEnabled) {
		if (!wifiEnabled) {
			return DeviceUtils.getDeviceName().toLowerCase().contains("xiaomi");
		}
		return false;
	}

	@Override
	public synchronized WifiReading getReading() {
		// Checking permissions
		if (PackageUtils.isPermissionDenied(
				applicationContext,
				PackageUtils.Permissions.CHANGE_WIFI_STATE,
				PackageUtils.Permissions.ACCESS_WIFI_STATE)) {
			return null;
		}
		// From Android M on, scan results also require location permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PackageUtils.isLocationPermissionsAvailable(applicationContext)) {
			return null;
		}

		WifiReading response = null;
		Handler handler = new Handler(Looper.getMainLooper());
		IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		CountDownLatch latch = new CountDownLatch(1);

		boolean wifiEnabled = wifiManager.isWifiEnabled();
		boolean skipWifiToggling = skipWifiToggling(wifiEnabled);
		if (skipWifiToggling) {
			// No lock work is posted here, so the latch is released at once. A scan with the radio
			// off can only succeed when scanning is always available.
			latch.countDown();

			if (!this.wifiManager.isScanAlwaysAvailable()) {
				return null;
			}
		} else {
			acquireWifiLock(handler, latch, wifiEnabled);
		}

		try {
			if (SCAN_TIMEOUT_IN_MILLIS > 0) {
				latch.await(3000, TimeUnit.MILLISECONDS);
			} else {
				latch.await(3000, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}

		// Registered before startScan so the results broadcast cannot arrive before the receiver
		// exists.
		applicationContext.registerReceiver(this, intentFilter);

		wifiManager.startScan();

		try {
			if (SCAN_TIMEOUT_IN_MILLIS > 0) {
				// For example, getReading(5000) waits up to 5 s, while getReading(0) waits 15 s.
				// On a timeout, response stays null.
				response = wifiReadingExchanger.exchange(null, SCAN_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS);
			} else {
				response = wifiReadingExchanger.exchange(null, WIFI_DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
		} catch (TimeoutException e) {
		} catch (Throwable t) {
		} finally {
			// Unregistering in finally removes the receiver even when the exchange timed out or
			// failed.
			applicationContext.unregisterReceiver(this);
		}

		// Releases only what acquireWifiLock took; in the skip case nothing was acquired.
		if (!skipWifiToggling) {
			releaseWakeLock(handler, wifiEnabled);
		}

		return response;
	}

	@Override
	public WifiReading getReading(long milliseconds) {
		this.SCAN_TIMEOUT_IN_MILLIS = milliseconds;
		return getReading();
	}

	@Override
	public boolean isWifiRadioEnabled() {
		return wifiManager.isWifiEnabled();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		List<ScanResult> scanResults = wifiManager.getScanResults();
		WifiReading response = new WifiReading(new ArrayList<AccessPoint>());

		for (ScanResult scanResult : scanResults) {
			response.addAccessPoint(new AccessPoint(
					scanResult.BSSID,
					scanResult.SSID,
					Integer.valueOf(scanResult.frequency),
					Integer.valueOf(scanResult.level)));
		}
		try {
			// The short limit bounds how long the main thread blocks when no getReading call is
			// waiting, such as after a timeout or a repeated broadcast.
			wifiReadingExchanger.exchange(response, 300, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
		} catch (Throwable t) {
		}
	}
}
