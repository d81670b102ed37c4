/*
 * Response built on BaseResponse returning a user configuration, a client configuration and a
 * server time, encoded by protostuff under tags 100 to 102. The constructors set the base-class
 * code and message, the payload, or both. Chained setters fill any field afterwards.
 */
package com.zennoza.android.sdk.base.api.updateDeviceConfiguration.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;

import io.protostuff.Tag;

import java.util.Date;

public class UpdateDeviceConfigurationResponse extends BaseResponse {

    private static final long serialVersionUID = -5309902211599338063L;

    @Tag(100)
    private UserConfiguration userConfiguration;
    @Tag(101)
    private ClientConfiguration clientConfiguration;
    /**
     * Stored as the same Date object passed to the constructor or setter; no copy is made here.
     */
    @Tag(102)
    private Date serverTime;

    public UpdateDeviceConfigurationResponse() {
    }

    public UpdateDeviceConfigurationResponse(String code, String message) {
        super(code, message);
    }

    /**
     * BaseResponse's no-argument constructor runs implicitly, so code and message keep whatever it
     * sets.
     */
    public UpdateDeviceConfigurationResponse(UserConfiguration userConfiguration, ClientConfiguration clientConfiguration, Date serverTime) {
        this.userConfiguration = userConfiguration;
        this.clientConfiguration = clientConfiguration;
        this.serverTime = serverTime;
    }

    /**
     * serverTime is not among these arguments, so it stays null until setServerTime is called.
     */
    public UpdateDeviceConfigurationResponse(String code, String message, UserConfiguration userConfiguration, ClientConfiguration clientConfiguration) {
        super(code, message);
        this.userConfiguration = userConfiguration;
        this.clientConfiguration = clientConfiguration;
    }

    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public UserConfiguration getUserConfiguration() {
        return userConfiguration;
    }

    public UpdateDeviceConfigurationResponse setClientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    public UpdateDeviceConfigurationResponse setServerTime(Date serverTime) {
        this.serverTime = serverTime;
        return this;
    }

    public UpdateDeviceConfigurationResponse setUserConfiguration(UserConfiguration userConfiguration) {
        this.userConfiguration = userConfiguration;
        return this;
    }

    /**
     * Prints only the three fields declared here and does not append super.toString(), so
     * base-class state does not appear in the output.
     */
    @Override
    public String toString() {
        return "UpdateDeviceConfigurationResponse{" +
                "userConfiguration=" + userConfiguration +
                ", clientConfiguration=" + clientConfiguration +
                ", serverTime=" + serverTime +
                '}';
    }
}
