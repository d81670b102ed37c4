/*
 * Response built on BaseResponse returning a user configuration and a client configuration under
 * protostuff tags 100 and 101. The two constructors set either nothing or only the base-class code
 * and message, so the configurations start null and are filled through the chained setters.
 * toString prints both configurations and then the base-class text.
 */
package com.zennoza.android.sdk.base.api.updateUserInfo.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;

import io.protostuff.Tag;

public class UpdateUserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -142588365668856088L;

    @Tag(100)
    private UserConfiguration userConfiguration;

    @Tag(101)
    private ClientConfiguration clientConfiguration;

    public UpdateUserInfoResponse() {
    }

    /**
     * Passes code and message to BaseResponse, and both configurations stay null.
     */
    public UpdateUserInfoResponse(String code, String message) {
        super(code, message);
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public UserConfiguration getUserConfiguration() {
        return userConfiguration;
    }

    /**
     * Returns this so both setters can chain in one expression.
     */
    public UpdateUserInfoResponse setClientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    public UpdateUserInfoResponse setUserConfiguration(UserConfiguration userConfiguration) {
        this.userConfiguration = userConfiguration;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateUserInfoResponse{" +
                "userConfiguration=" + userConfiguration +
                ", clientConfiguration=" + clientConfiguration +
                "} " + super.toString();
    }
}
