package com.zennoza.android.sdk.services.exceptions;

/**
 * This {@link Exception} is thrown when an invalid or a corrupted configuration is passed to an API which requires non-corrupted and valid
 * configuration parameter
 *
 */
public class FocusInvalidConfigurationException extends Exception {

    private static final long serialVersionUID = -482236385653011096L;

    /**
     * Carries only a message; the overload below also keeps the underlying cause so callers can
     * report why the configuration was rejected.
     */
    public FocusInvalidConfigurationException(String detailMessage) {
        super(detailMessage);
    }

    public FocusInvalidConfigurationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
