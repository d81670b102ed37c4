package com.zennoza.android.sdk.services.utils;

import com.zennoza.android.sdk.common.internal.utils.StringUtils;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.communications.exceptions.ServerStatusCodeException;

/**
 * Builds and recognises the status codes that the SDK reports for transport outcomes.
 */
public class StatusCodeUtils {

    /**
     * Code of a request that did not reach the server (it is kept and sent later); not starting
     * with "0", so it is a failure.
     */
    private static final String SERVER_UNREACHABLE_CODE = "1.WSU";

    private StatusCodeUtils() {
    }

    public static StatusCode serverUnreachableFailure() {
        return StatusCode.newStatusCode(SERVER_UNREACHABLE_CODE, StringUtils.FOCUS_WS_UNREACHABLE);
    }

    public static boolean isServerNotReachableFailure(StatusCode statusCode) {
        return statusCode != null && SERVER_UNREACHABLE_CODE.equals(statusCode.getCode());
    }

    public static StatusCode serverStatusCodeException(ServerStatusCodeException exception) {
        return StatusCode.newStatusCode(exception.getCode(), exception.getMessage());
    }
}
