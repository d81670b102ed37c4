package com.google.android.gms.common;

/**
 * Stand-in for Google Play Services' GooglePlayServicesNotAvailableException; the stand-ins never throw it.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
