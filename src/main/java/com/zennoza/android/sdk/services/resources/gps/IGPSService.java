package com.zennoza.android.sdk.services.resources.gps;

/**
 * Implementations may return null from either getReading overload, so callers must check the
 * result before use.
 */
public interface IGPSService {

	/**
	 * Gets a {@link GPSReading} object with GPS (and any
	 * other available location providers), using the
	 * default timeout.
	 * @return null or a valid {@link GPSReading}
	 */
	public abstract GPSReading getReading();

	/**
	 * Gets a {@link GPSReading} object with GPS (and any
	 * other available location providers).
	 * @param timeout timeout in milliseconds.
	 * @return null or valid {@link GPSReading}
	 */
	public abstract GPSReading getReading(long timeout);

	/**
	 * Verifies if the Location services are available on the
	 * device. This does not check if location services are on or off,
	 * but merely if the location API is available on the device.
	 * @return true if location services available in this device!
	 */
	boolean areLocationServicesAvailable();

}
