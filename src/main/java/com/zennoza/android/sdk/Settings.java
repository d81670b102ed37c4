/*
 * Defines a public constant giving a wake lock timeout in seconds.
 */
package com.zennoza.android.sdk;

/**
 * @exclude
 */
public class Settings {
    public final static int WAKE_LOCK_TIMEOUT_IN_SECONDS = 8;
}
