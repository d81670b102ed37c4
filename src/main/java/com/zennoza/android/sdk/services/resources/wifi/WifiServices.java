package com.zennoza.android.sdk.services.resources.wifi;

import android.content.Context;

import com.zennoza.android.sdk.services.resources.wifi.impl.WifiService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Handles the wireless network access points services. Builds and offers wireless networks access points metadata within device
 * proximity.
 *
 */
public class WifiServices {

	private static AtomicReference<? super IWifiService> singletonWifiReference = new AtomicReference<Object>();

	/**
	 * Gets a {@link IWifiService} object that offers Wireless Networks Access Points metadata when used.
	 * @param applicationContext Context shall be used in order to initialize services.
	 * @return a singleton {@link IWifiService} object for proceeding with Wireless Networks Access Points search.
	 */
	public static IWifiService getWifiService(Context applicationContext) {

		// A WifiService is constructed on every call, but only the first stored instance survives.
		// Later context arguments are ignored once the service exists.
		singletonWifiReference.compareAndSet(null, new WifiService(applicationContext));
		return (IWifiService) singletonWifiReference.get();
	}

}
