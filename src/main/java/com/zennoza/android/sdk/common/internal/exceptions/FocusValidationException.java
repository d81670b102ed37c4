/*
 * Checked exception for requests that fail validation, built from a message and optionally the
 * exception that caused the failure.
 */
package com.zennoza.android.sdk.common.internal.exceptions;

/**
 * Exception for validating the API requests.
 */
public class FocusValidationException extends Exception {

    private static final long serialVersionUID = 1167108429681799100L;


    public FocusValidationException(String message) {
        super(message);
    }

    public FocusValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
