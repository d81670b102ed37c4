/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract
 * onDisableUserDeviceCallback, handing over the same status wrapper.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onDisableUserDeviceRequest events.
 */

public abstract class IDisableUserDeviceRequestListener implements
		IRequestCallbacks {

	/**
	 * No-op listener; the disable-device result it receives is dropped without any action.
	 */
	public static class DEFAULT extends IDisableUserDeviceRequestListener {

		@Override
		public void onDisableUserDeviceCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onDisableUserDeviceCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// The wrapper is forwarded as is, with no null or status check here.
		onDisableUserDeviceCallback(callbackStatusWrapper);
	}

}
