package com.zennoza.android.sdk.base.api.updateUserServiceLevel.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

import io.protostuff.Tag;

/**
 * This request enables the user to set the SDK configuration per user.
 */
public class UpdateUserServiceLevelRequest extends BaseRequest {

    /**
     * Fixed serial id; changing it breaks Java deserialization of instances stored with the
     * current one.
     */
    private static final long serialVersionUID = -2174007403817894786L;

    /**
     *  When set to false, disables user's services for SDK (including background tracking).
     */
    @Tag(100)
    private Boolean userEnabled;

    /**
     *  When set to false, disables user's device from receiving SDK services.
     */
    @Tag(101)
    private Boolean userDeviceEnabled;

    /**
     *  When set to false, disables user's background tracking functionality for all user's devices.
     */
    @Tag(102)
    private Boolean backgroundTrackingEnabled;

    public UpdateUserServiceLevelRequest() {
        super();
    }

    /**
     * Any argument may be null, which leaves that setting unset in the request, the same as the
     * no-argument constructor.
     */
    public UpdateUserServiceLevelRequest(final Boolean userEnabled, final Boolean userDeviceEnabled, final Boolean backgroundTrackingEnabled) {
        super();
        this.userEnabled = userEnabled;
        this.userDeviceEnabled = userDeviceEnabled;
        this.backgroundTrackingEnabled = backgroundTrackingEnabled;
    }

    /**
     * Returns the boxed value, so a flag that was never set comes back as null rather than false.
     */
    public Boolean isBackgroundTrackingEnabled() {
        return backgroundTrackingEnabled;
    }

    public Boolean isUserDeviceEnabled() {
        return userDeviceEnabled;
    }

    public Boolean isUserEnabled() {
        return userEnabled;
    }

    /**
     * Setters return this so several flags can be chained on one request.
     */
    public UpdateUserServiceLevelRequest setBackgroundTrackingEnabled(Boolean backgroundTrackingEnabled) {
        this.backgroundTrackingEnabled = backgroundTrackingEnabled;
        return this;
    }

    public UpdateUserServiceLevelRequest setUserDeviceEnabled(Boolean userDeviceEnabled) {
        this.userDeviceEnabled = userDeviceEnabled;
        return this;
    }

    public UpdateUserServiceLevelRequest setUserEnabled(Boolean userEnabled) {
        this.userEnabled = userEnabled;
        return this;
    }

    @Override
    public String toString() {
        // Appends the base request's own toString so inherited fields show up in logs too.
        return "UpdateUserServiceLevelRequest{" +
                "userEnabled=" + userEnabled +
                ", userDeviceEnabled=" + userDeviceEnabled +
                ", backgroundTrackingEnabled=" + backgroundTrackingEnabled +
                "} " + super.toString();
    }
}
