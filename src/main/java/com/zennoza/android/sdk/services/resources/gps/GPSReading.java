package com.zennoza.android.sdk.services.resources.gps;

import android.location.Location;

/**
 * A position fix read from the device: latitude and longitude in degrees, accuracy in metres.
 */
public class GPSReading {

	private final double latitude;
	private final double longitude;
	private final float accuracy;

	public GPSReading(Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		this.accuracy = location.getAccuracy();
	}

	public float getAccuracy() {
		return accuracy;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return "GPSReading{latitude=" + latitude + ", longitude=" + longitude + ", accuracy=" + accuracy + "}";
	}
}
