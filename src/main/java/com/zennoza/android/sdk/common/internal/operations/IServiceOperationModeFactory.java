package com.zennoza.android.sdk.common.internal.operations;

import android.content.Context;
import android.content.Intent;

/**
 * Defines a factory class capable of delegating the relevant {@link IServiceOperationMode} based on the relevant information given.
 */
public interface IServiceOperationModeFactory
{

	/**
	 * {@link IServiceOperationMode} is an independent operation that the service might run,
	 * it should be singular in order to keep the channel of communication with the service persistent.
	 *
	 * @param serviceIntent is the intent that would be passed down to the relevant service once this method would return a value
	 * @param serviceContext is the context that is requesting to run an operation mode
	 * @return the relevant {@link IServiceOperationMode} implementation
	 */
	IServiceOperationMode getOperationalMode(Intent serviceIntent, Context serviceContext);
}
