/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract
 * onEnableUserDeviceCallback, forwarding the status wrapper unchanged.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onEnableUserDeviceRequest events.
 */

public abstract class IEnableUserDeviceRequestListener implements
		IRequestCallbacks {

	/**
	 * No-op listener; the enable-device result is received and discarded.
	 */
	public static class DEFAULT extends IEnableUserDeviceRequestListener {

		@Override
		public void onEnableUserDeviceCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onEnableUserDeviceCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// Dispatch only; no state is kept between calls.
		onEnableUserDeviceCallback(callbackStatusWrapper);
	}

}
