package com.zennoza.android.sdk.common.internal.operations;

/**
 * A single unit of work that the service runs for a given intent.
 */
public interface IServiceOperationMode
{
	/**
	 * Operates the operation mode logic.
	 */
	void operate();
}
