/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract onDisableUserCallback
 * with the status wrapper unchanged.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onDisableUserRequest events.
 */

public abstract class IDisableUserRequestListener implements IRequestCallbacks {

	/**
	 * No-op implementation; any status it receives is dropped.
	 */
	public static class DEFAULT extends IDisableUserRequestListener {

		@Override
		public void onDisableUserCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onDisableUserCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// A null wrapper is passed through as well, since nothing here checks it.
		onDisableUserCallback(callbackStatusWrapper);
	}

}
