package com.zennoza.android.sdk.services.resources.gsm;

import android.content.Context;

import com.zennoza.android.sdk.services.resources.gsm.impl.GSMService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Defines the GSM service provider, that shall be used in order
 * to get {@link GSMReading} in the application layer.
 *
 */
public class GSMServices {

	private static AtomicReference<? super IGSMService> gsmReference = new AtomicReference<Object>();

	/**
	 * Provides access to {@link IGSMService}
	 * @param appContext Application {@link Context}
	 * @return a Singleton instance of {@link IGSMService}
	 */
	public static IGSMService getGSMService(Context appContext) {

		// A GSMService is constructed on every call, but only the first one stored is kept and
		// returned to every caller.
		gsmReference.compareAndSet(null, new GSMService(appContext));
		return (IGSMService) gsmReference.get();

	}

}
