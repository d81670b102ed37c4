package com.zennoza.android.sdk.data.exceptions;

/**
 * Thrown when the key field of a data object cannot be written.
 */
public class CoreStorageKeyWriteException extends Exception {
    private static final long serialVersionUID = 495452637137677460L;

    public CoreStorageKeyWriteException(Throwable cause) {
        super(cause);
    }
}
