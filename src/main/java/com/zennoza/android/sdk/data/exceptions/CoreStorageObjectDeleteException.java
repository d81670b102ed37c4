package com.zennoza.android.sdk.data.exceptions;

/**
 * Thrown when a data object cannot be removed from the local storage.
 */
public class CoreStorageObjectDeleteException extends Exception {
    private static final long serialVersionUID = -179826361530075620L;

    public CoreStorageObjectDeleteException(Throwable cause) {
        super(cause);
    }
}
