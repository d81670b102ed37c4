package com.google.android.gms.common;

/**
 * Stand-in for Google Play Services' ConnectionResult (Play Services is a host program that
 * these machines lack; see README "Stand-ins in stubs/"): the error code of a failed connection.
 */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
