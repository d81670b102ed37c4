/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract onUpdateUserCallback,
 * forwarding the status wrapper unchanged.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onUpdateUserRequest events.
 */

public abstract class IUpdateUserRequestListener implements
		IRequestCallbacks {

	/**
	 * No-op listener; the update result it receives is ignored.
	 */
	public static class DEFAULT extends IUpdateUserRequestListener {

		public DEFAULT() {

		}

		@Override
		public void onUpdateUserCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		}
	}

	public abstract void onUpdateUserCallback(StatusCodeObjectWrapper callbackStatusWrapper);

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		// Nothing else runs after this dispatch, so the subclass alone decides how the update
		// result is handled.
		onUpdateUserCallback(callbackStatusWrapper);

	}

}
