package com.zennoza.android.sdk.data.exceptions;

/**
 * Thrown when the local storage cannot be read; unchecked, like the save failure.
 */
public class CoreStorageReadException extends RuntimeException {
    private static final long serialVersionUID = 2796587961975629936L;

    public CoreStorageReadException(Throwable cause) {
        super(cause);
    }
}
