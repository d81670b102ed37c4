package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play Services' Api: names a service that a GoogleApiClient is built for.
 */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
