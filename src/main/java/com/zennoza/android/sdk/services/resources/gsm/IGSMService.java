package com.zennoza.android.sdk.services.resources.gsm;

/**
 * Both getReading overloads may return null, so callers must check the result.
 */
public interface IGSMService {

	/**
	 * Returns the serving cell, using the default timeout.
	 * @return null or a {@link GSMReading} of the serving cell
	 */
	public GSMReading getReading();

	/**
	 * Returns the serving cell.
	 * @param timeoutInMillis how long to wait for the signal strength, in milliseconds.
	 * @return null or a {@link GSMReading} of the serving cell
	 */
	public GSMReading getReading(long timeoutInMillis);

}
