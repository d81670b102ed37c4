/*
 * Routes the untyped onResponseCallback of IRequestCallbacks to onFetchUserResponseCallback, which
 * declares the wrapper as carrying a UserInfo.
 */
package com.zennoza.android.sdk.services.communications.transport.callback;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.common.user.UserInfo;

/**
 * The listener for receiving onFetchUserResponse events.
 */

public abstract class IFetchUserResponseListener implements IRequestCallbacks {

	/**
	 * No-op listener; the fetched user result is ignored.
	 */
	public static class DEFAULT extends IFetchUserResponseListener {
		@Override
		public void onFetchUserResponseCallback(StatusCodeObjectWrapper<UserInfo> callbackStatusWrapper) {

		}
	}

	/**
	 * Fetch user response callback.
	 * 
	 * @param callbackStatusWrapper
	 *            the user response
	 */
	public abstract void onFetchUserResponseCallback(StatusCodeObjectWrapper<UserInfo> callbackStatusWrapper);

	/**
	 * The raw wrapper goes where a StatusCodeObjectWrapper<UserInfo> is expected, an unchecked
	 * conversion this annotation silences; the payload type is not checked at this point.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onResponseCallback(StatusCodeObjectWrapper callbackStatusWrapper) {

		onFetchUserResponseCallback(callbackStatusWrapper);
	}


}
