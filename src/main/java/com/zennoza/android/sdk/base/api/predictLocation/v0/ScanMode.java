/*
 * Modes for a location scan; PredictLocationRequest.onBeforeSaveToDisk forces SYNC.
 */
package com.zennoza.android.sdk.base.api.predictLocation.v0;

public enum ScanMode
{
	ON_DEMAND,
	TRACKING,
	SYNC
}
