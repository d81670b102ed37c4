package com.zennoza.android.sdk.services.exceptions;

import com.zennoza.android.sdk.common.messaging.StatusCode;

/**
 * Carries a {@link StatusCode} out of an API step (prepare, post-execute), which then becomes the
 * API's result.
 */
public class StatusCodeWrapperException extends RuntimeException {
    private static final long serialVersionUID = 5264118745096583093L;

    private final StatusCode statusCode;

    public StatusCodeWrapperException(StatusCode statusCode) {
        super(statusCode.getMessage());
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
