package com.facebook;

import java.util.Set;

/**
 * Stand-in for Facebook's SDK AccessToken (see FacebookSdk): the local user's token, current from
 * login on, for the life of the process.
 */
public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;
    private final Set<String> permissions;

    public AccessToken(String token, Set<String> permissions) {
        this.token = token;
        this.permissions = permissions;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return false;
    }

    @Override
    public String toString() {
        return "{AccessToken permissions:" + permissions + "}";
    }
}
