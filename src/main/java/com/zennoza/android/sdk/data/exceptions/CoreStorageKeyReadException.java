package com.zennoza.android.sdk.data.exceptions;

/**
 * Thrown when the key field of a data object cannot be read.
 */
public class CoreStorageKeyReadException extends Exception {
    private static final long serialVersionUID = -2110253943747576623L;

    public CoreStorageKeyReadException(Throwable cause) {
        super(cause);
    }
}
