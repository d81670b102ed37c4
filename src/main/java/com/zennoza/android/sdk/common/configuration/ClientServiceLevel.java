package com.zennoza.android.sdk.common.configuration;

// Client configuration is determined by its user's service level.
public enum ClientServiceLevel {

    /**
     * Indicates that client's user is enabled to receive SDK services (background tracking, location provider and UI and Sync services).
     */
    ENABLED,

    /**
     * Indicates that client's user is enabled to use client only partial services (Location provider service and Sync service).
     */
    BACKGROUND_TRACKING_DISABLED,

    /**
     * Indicates that client's user is disabled to use any client services (including Location provider service and Sync service).
     * Usually this is the case when client's user has opted out from using FocusSDK services.
     */
    DISABLED
}
