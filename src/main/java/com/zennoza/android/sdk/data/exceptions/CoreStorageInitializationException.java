package com.zennoza.android.sdk.data.exceptions;

/**
 * Thrown when the local storage cannot be set up (missing permissions, no storage, a data object without accessors).
 */
public class CoreStorageInitializationException extends Exception {
    private static final long serialVersionUID = 726453357668071478L;

    public CoreStorageInitializationException(Throwable cause) {
        super(cause);
    }
}
