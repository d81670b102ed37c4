package com.zennoza.android.sdk.data.exceptions;

/**
 * Thrown when a write to the local storage fails.
 */
public class CoreStorageWriteException extends Exception {
    private static final long serialVersionUID = 3572900539387398718L;

    public CoreStorageWriteException(Throwable cause) {
        super(cause);
    }
}
