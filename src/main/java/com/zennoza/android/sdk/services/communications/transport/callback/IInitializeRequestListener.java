/*
 * Routes the generic onResponseCallback of IRequestCallbacks to the abstract onInitializeCallback
 * with the status wrapper unchanged; it has no nested DEFAULT implementation, so a subclass must
 * supply the callback.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener for receiving onInitializeRequest events.
 */

public abstract class IInitializeRequestListener implements IRequestCallbacks {

	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		onInitializeCallback(callbackStatusWrapper);
	}

	public abstract void onInitializeCallback(StatusCodeObjectWrapper callbackStatusWrapper);



}
