/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract
 * onEnableBackgroundTrackingCallback, passing the status wrapper through as is.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onEnableBackgroundTrackingRequest events.
 */

public abstract class IEnableBackgroundTrackingRequestListener implements
		IRequestCallbacks {

	/**
	 * Empty implementation that accepts the enable-tracking result and does nothing with it.
	 */
	public static class DEFAULT extends IEnableBackgroundTrackingRequestListener {

		@Override
		public void onEnableBackgroundTrackingCallback(
				StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onEnableBackgroundTrackingCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// A subclass overriding onResponseCallback itself would bypass this dispatch to the target
		// method.
		onEnableBackgroundTrackingCallback(callbackStatusWrapper);
	}


}
