/*
 * Response built on BaseResponse that returns a user configuration and a client configuration,
 * encoded by protostuff under tags 100 and 101. It has only the implicit no-argument constructor,
 * so both fields start null and are filled through the chained setters. toString prints both
 * configurations before the base-class text.
 */
package com.zennoza.android.sdk.base.api.unregisterService.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;

import io.protostuff.Tag;

public class UnregisterServiceResponse extends BaseResponse {

    private static final long serialVersionUID = -1262757015460843943L;

    /**
     * Either configuration stays null until its setter is called.
     */
    @Tag(100)
    private UserConfiguration userConfiguration;
    @Tag(101)
    private ClientConfiguration clientConfiguration;

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public UserConfiguration getUserConfiguration() {
        return userConfiguration;
    }

    public UnregisterServiceResponse setClientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    public UnregisterServiceResponse setUserConfiguration(UserConfiguration userConfiguration) {
        this.userConfiguration = userConfiguration;
        return this;
    }

    @Override
    public String toString() {
        return "UnregisterServiceResponse{" +
                "userConfiguration=" + userConfiguration +
                ", clientConfiguration=" + clientConfiguration +
                "} " + super.toString();
    }
}
