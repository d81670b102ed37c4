/*
 * Response built on BaseResponse carrying a user configuration and a client configuration under
 * protostuff tags 100 and 101. Four constructors cover the cases: empty, code and message only,
 * configurations only, and both together. The code and message go to the BaseResponse constructor.
 * Chained setters can fill or replace either configuration after construction.
 */
package com.zennoza.android.sdk.base.api.unregisterUser.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;

import io.protostuff.Tag;

public class UnregisterUserResponse extends BaseResponse {

    private static final long serialVersionUID = 4986553432773437460L;

    @Tag(100)
    private UserConfiguration userConfiguration;
    @Tag(101)
    private ClientConfiguration clientConfiguration;

    public UnregisterUserResponse() {
    }

    /**
     * Both configurations stay null, and only the base-class code and message are set.
     */
    public UnregisterUserResponse(String code, String message) {
        super(code, message);
    }

    /**
     * BaseResponse's no-argument constructor runs implicitly, so code and message take whatever it
     * sets.
     */
    public UnregisterUserResponse(UserConfiguration userConfiguration, ClientConfiguration clientConfiguration) {
        this.userConfiguration = userConfiguration;
        this.clientConfiguration = clientConfiguration;
    }

    public UnregisterUserResponse(String code, String message, UserConfiguration userConfiguration, ClientConfiguration clientConfiguration) {
        super(code, message);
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
     * Setters return this, so a response can be built as new
     * UnregisterUserResponse().setUserConfiguration(u).setClientConfiguration(c).
     */
    public UnregisterUserResponse setClientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    public UnregisterUserResponse setUserConfiguration(UserConfiguration userConfiguration) {
        this.userConfiguration = userConfiguration;
        return this;
    }

    @Override
    public String toString() {
        return "UnregisterUserResponse{" +
                "userConfiguration=" + userConfiguration +
                ", clientConfiguration=" + clientConfiguration +
                "} " + super.toString();
    }
}
