package com.zennoza.android.sdk.services.resources.gps;

import android.content.Context;

import com.zennoza.android.sdk.services.resources.gps.impl.GPSService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Defines the GPS service provider, that shall be used in order
 * to get {@link GPSReading} in the application layer.
 *
 */
public class GPSServices {

	private static AtomicReference<? super IGPSService> gpsReference = new AtomicReference<Object>();

	/**
	 * Provides access to {@link IGPSService}
	 * @param appContext Application {@link Context}
	 * @return a singleton instance of {@link IGPSService}
	 */
	public static IGPSService getGpsService(Context appContext) {


		// A new GPSService is built on every call, but compareAndSet keeps only the first one
		// stored; later instances are discarded and every caller receives that first instance.
		gpsReference.compareAndSet(null, new GPSService(appContext));
		return (IGPSService) gpsReference.get();

	}

}
