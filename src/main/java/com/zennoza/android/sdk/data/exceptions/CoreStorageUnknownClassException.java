package com.zennoza.android.sdk.data.exceptions;

/**
 * Thrown when a class is used with the storage that is not a registered data object.
 */
public class CoreStorageUnknownClassException extends RuntimeException {
    private static final long serialVersionUID = 472630899838062408L;

    public CoreStorageUnknownClassException(String className) {
        super("Unknown data object class: " + className);
    }
}
