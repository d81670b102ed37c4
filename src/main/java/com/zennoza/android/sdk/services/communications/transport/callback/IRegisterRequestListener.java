/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract onRegisterCallback,
 * passing the status wrapper through unchanged.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onRegisterRequest events.
 */

public abstract class IRegisterRequestListener implements IRequestCallbacks {

	/**
	 * No-op listener that ignores the registration result.
	 */
	public static class DEFAULT extends IRegisterRequestListener {

		@Override
		public void onRegisterCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onRegisterCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// Only the target method needs overriding in subclasses.
		onRegisterCallback(callbackStatusWrapper);
	}

}
