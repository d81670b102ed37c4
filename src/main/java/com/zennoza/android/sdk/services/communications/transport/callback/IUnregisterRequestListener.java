/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract onUnregisterCallback,
 * forwarding the status wrapper unchanged.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onUnregisterRequest events.
 */

public abstract class IUnregisterRequestListener implements IRequestCallbacks {

	/**
	 * No-op listener that receives the unregistration result and discards it.
	 */
	public static class DEFAULT extends IUnregisterRequestListener {

		@Override
		public void onUnregisterCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onUnregisterCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// Forwarding only; the wrapper is neither checked nor kept.
		onUnregisterCallback(callbackStatusWrapper);
	}
}
