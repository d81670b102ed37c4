package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

/**
 * The listener interface for receiving request response events.
 */
public interface IRequestCallbacks {
	
	/**
	 * The single entry point the transport calls. Each listener subclass maps it to its own typed
	 * method.
	 */
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper);
}
