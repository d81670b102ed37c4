/*
 * Carries the user's service configuration, shared by all of the user's devices, and the current
 * client device configuration, on top of the response code and message kept by the base response.
 * The two fields are serialized under protostuff tags 100 and 101. Constructors cover four cases:
 * nothing set, configurations only, code and message only, or all four values. The setters return
 * the same instance so they can be chained.
 */
package com.zennoza.android.sdk.base.api.updateUserServiceLevel.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;

import io.protostuff.Tag;

public class UpdateUserServiceLevelResponse extends BaseResponse {

    private static final long serialVersionUID = 1067561401294878504L;

    /**
     * The base Service Configuration for the user. All the user's devices will have the same Service Configuration.
     */
    @Tag(100)
    private UserConfiguration userConfiguration;

    /**
     * The current Client device Configuration. Defines the client's initial data gathering flows.
     */
    @Tag(101)
    private ClientConfiguration clientConfiguration;

    public UpdateUserServiceLevelResponse() {
        super();
    }

    public UpdateUserServiceLevelResponse(final UserConfiguration userConfiguration, final ClientConfiguration clientConfiguration) {
        super();
        this.userConfiguration = userConfiguration;
        this.clientConfiguration = clientConfiguration;
    }

    /**
     * Code-and-message constructor for responses that carry no configuration; both configuration
     * fields stay null, so callers must check the getters for null.
     */
    public UpdateUserServiceLevelResponse(String responseCode, String message) {
        super(responseCode, message);
    }

    public UpdateUserServiceLevelResponse(String responseCode, String message, final UserConfiguration userConfiguration, final ClientConfiguration clientConfiguration) {
        super(responseCode, message);
        this.userConfiguration = userConfiguration;
        this.clientConfiguration = clientConfiguration;
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public UserConfiguration getUserConfiguration() {
        return userConfiguration;
    }

    /**
     * Returns this rather than void so several setters can be chained on one response.
     */
    public UpdateUserServiceLevelResponse setClientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    public UpdateUserServiceLevelResponse setUserConfiguration(UserConfiguration userConfiguration) {
        this.userConfiguration = userConfiguration;
        return this;
    }

    @Override
    public String toString() {
        // The base response's own text is appended after the closing brace, so the code and
        // message from the superclass also appear in the output.
        return "UpdateUserServiceLevelResponse{" +
                "userConfiguration=" + userConfiguration +
                ", clientConfiguration=" + clientConfiguration +
                "} " + super.toString();
    }
}
