package com.zennoza.android.sdk.services.resources.gps.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.zennoza.android.sdk.common.internal.utils.PackageUtils;
import com.zennoza.android.sdk.services.resources.gps.GPSReading;
import com.zennoza.android.sdk.services.resources.gps.IGPSService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An IGPSService implementation which asks the LocationManager's enabled providers (GPS, network)
 * for a fix, and falls back to the newest last known position when none comes in time.
 */
public class GPSService implements IGPSService {

	private final Context applicationContext;
	private final LocationManager locationManager;
	/**
	 * Hands the first fix from the listener to the thread blocked in getReading.
	 */
	private final Exchanger<Location> locationExchanger = new Exchanger<>();
	private final long GPS_DEFAULT_TIMEOUT = 6 * 1000;

	public GPSService(Context applicationContext) {
		this.applicationContext = applicationContext;
		this.locationManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public boolean areLocationServicesAvailable() {
		return locationManager != null && !locationManager.getAllProviders().isEmpty();
	}

	@Override
	public GPSReading getReading() {
		return getReading(GPS_DEFAULT_TIMEOUT);
	}

	@Override
	public synchronized GPSReading getReading(long timeout) {
		if (!PackageUtils.isLocationPermissionsAvailable(applicationContext) || !areLocationServicesAvailable()) {
			return null;
		}
		List<String> providers = new ArrayList<>();
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
				providers.add(provider);
			}
		}
		if (providers.isEmpty()) {
			return null;
		}

		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				try {
					locationExchanger.exchange(location, 300, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
				} catch (TimeoutException e) {
				}
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};

		Location location = null;
		try {
			for (String provider : providers) {
				locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
			}
			location = locationExchanger.exchange(null, timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
		} catch (TimeoutException e) {
		} catch (SecurityException e) {
		} finally {
			locationManager.removeUpdates(listener);
		}

		if (location == null) {
			for (String provider : providers) {
				Location lastKnown = locationManager.getLastKnownLocation(provider);
				if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
					location = lastKnown;
				}
			}
		}
		return location == null ? null : new GPSReading(location);
	}
}
