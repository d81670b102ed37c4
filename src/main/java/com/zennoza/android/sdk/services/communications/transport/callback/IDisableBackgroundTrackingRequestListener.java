/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract
 * onDisableBackgroundTrackingCallback, passing the status wrapper through unchanged.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onDisableBackgroundTrackingRequest events.
 */

public abstract class IDisableBackgroundTrackingRequestListener implements
		IRequestCallbacks {

	/**
	 * No-op listener: the wrapper it receives is discarded, so no response is acted on.
	 */
	public static class DEFAULT extends
			IDisableBackgroundTrackingRequestListener {

		@Override
		public void onDisableBackgroundTrackingCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onDisableBackgroundTrackingCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// Subclasses need to override only this target method, not onResponseCallback.
		onDisableBackgroundTrackingCallback(callbackStatusWrapper);
	}

}
