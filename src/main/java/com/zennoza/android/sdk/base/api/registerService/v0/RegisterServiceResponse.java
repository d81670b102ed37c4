/*
 * Response message for service registration, holding user and client configuration plus the
 * server's time, each set through chainable setters and tagged for protostuff encoding.
 */
package com.zennoza.android.sdk.base.api.registerService.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;

import io.protostuff.Tag;

import java.util.Date;

public class RegisterServiceResponse extends BaseResponse {
	private static final long serialVersionUID = -1348933908242899867L;

	/**
	 * Tag numbers fix each field's place in the protostuff encoding, so keep them stable.
	 */
	@Tag(100)
	private UserConfiguration userConfiguration;

	@Tag(101)
	private ClientConfiguration clientConfiguration;

	/**
	 * Stays null until set or decoded.
	 */
	@Tag(102)
	private Date serverTime;

	public RegisterServiceResponse() {

	}

	/**
	 * Passes the error code and message to the base response; the configuration fields and server
	 * time stay null.
	 */
	public RegisterServiceResponse(String errorCode, String errorMessage, String developerMessage) {
		super(errorCode, errorMessage);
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

	public RegisterServiceResponse setClientConfiguration(ClientConfiguration clientConfiguration) {
		this.clientConfiguration = clientConfiguration;
		return this;
	}

	public RegisterServiceResponse setServerTime(Date serverTime) {
		this.serverTime = serverTime;
		return this;
	}

	public RegisterServiceResponse setUserConfiguration(UserConfiguration userConfiguration) {
		this.userConfiguration = userConfiguration;
		return this;
	}

	@Override
	public String toString() {
		// Prints only the three fields declared here, without the base response's text.
		return "RegisterServiceResponse{" +
			     "userConfiguration=" + userConfiguration +
			     ", clientConfiguration=" + clientConfiguration +
			     ", serverTime=" + serverTime +
			     "}";
	}
}
