/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract onEnableUserCallback,
 * forwarding the status wrapper unchanged.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onEnableUserRequest events.
 */

public abstract class IEnableUserRequestListener implements IRequestCallbacks {

	/**
	 * No-op listener that receives the enable-user result and ignores it.
	 */
	public static class DEFAULT extends IEnableUserRequestListener {

		@Override
		public void onEnableUserCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onEnableUserCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// Pure forwarding, with no checks on the wrapper.
		onEnableUserCallback(callbackStatusWrapper);
	}


}
