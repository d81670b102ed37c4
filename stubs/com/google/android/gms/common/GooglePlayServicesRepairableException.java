package com.google.android.gms.common;

/**
 * Stand-in for Google Play Services' GooglePlayServicesRepairableException; the stand-ins never throw it.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
