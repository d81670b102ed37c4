package com.zennoza.android.sdk.common.internal.serialize.exceptions;

/**
 * A wrapper for any possible {@link Exception}s that might be thrown from a serializer.
 * 
 */
public class SerializationException extends Exception {

	private static final long serialVersionUID = -3734293523012775513L;
	
	/**
	 * Keeps the original throwable as the cause, so callers can unwrap the library-specific error.
	 */
	public SerializationException(Throwable t) {
		super(t);
	}
}
