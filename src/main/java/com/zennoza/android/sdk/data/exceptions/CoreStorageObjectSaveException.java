package com.zennoza.android.sdk.data.exceptions;

/**
 * Thrown when a data object cannot be saved; unchecked, since save() declares nothing.
 */
public class CoreStorageObjectSaveException extends RuntimeException {
    private static final long serialVersionUID = 3825473179415558345L;

    public CoreStorageObjectSaveException(Throwable cause) {
        super(cause);
    }
}
