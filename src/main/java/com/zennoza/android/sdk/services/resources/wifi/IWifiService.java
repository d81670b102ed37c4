package com.zennoza.android.sdk.services.resources.wifi;

/**
 * Both getReading overloads may return null, so callers must check the result.
 */
public interface IWifiService {

	/**
	 * Returns a {@link WifiReading} object containing wireless access point metadata, collected around current device position.
	 * @return null or a Wifi Reading consisting of wireless access point metadata, in range of current device position.
	 */
	public WifiReading getReading();

	/**
	 * Returns a {@link WifiReading} object containing wireless access point metadata, collected around current device position.
	 * @param timeoutInMillis timeout in milliseconds.
	 * @return null or a Wifi Reading consisting of wireless access point metadata, in range of current device position.
	 */
	public WifiReading getReading(long timeoutInMillis);

	/**
	 * Verifies if the Wi-Fi device radio is turned ON.
	 * @return true if radio is turned on.
	 */
	public boolean isWifiRadioEnabled();

}
