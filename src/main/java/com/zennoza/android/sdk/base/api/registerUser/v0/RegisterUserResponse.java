/*
 * Response message for user registration, holding user and client configuration alongside the base
 * response's error code and message. Constructors cover success, error-only and
 * error-with-configuration cases, and setters return this for chaining.
 */
package com.zennoza.android.sdk.base.api.registerUser.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;

import io.protostuff.Tag;

public class RegisterUserResponse extends BaseResponse {
	private static final long serialVersionUID = 8402964064513192784L;

	@Tag(100)
	private UserConfiguration userConfiguration;

	@Tag(101)
	private ClientConfiguration clientConfiguration;

	/**
	 * Leaves both configurations null until setters or decoding fill them.
	 */
	public RegisterUserResponse() {
	}

	public RegisterUserResponse(UserConfiguration userConfiguration,
	                            ClientConfiguration clientConfiguration) {
		this.userConfiguration = userConfiguration;
		this.clientConfiguration = clientConfiguration;
	}

	/**
	 * Error-only form: the base response records the code and message, and both configurations
	 * stay null.
	 */
	public RegisterUserResponse(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}

	/**
	 * Error form that still carries configuration, passing code and message to the base before
	 * storing both configurations.
	 */
	public RegisterUserResponse(String errorCode,
	                            String errorMessage,
	                            UserConfiguration userConfiguration,
	                            ClientConfiguration clientConfiguration) {
		super(errorCode, errorMessage);
		this.userConfiguration = userConfiguration;
		this.clientConfiguration = clientConfiguration;
	}

	public ClientConfiguration getClientConfiguration() {
		return clientConfiguration;
	}

	public UserConfiguration getUserConfiguration() {
		return userConfiguration;
	}

	public RegisterUserResponse setClientConfiguration(ClientConfiguration clientConfiguration) {
		this.clientConfiguration = clientConfiguration;
		return this;
	}

	public RegisterUserResponse setUserConfiguration(UserConfiguration userConfiguration) {
		this.userConfiguration = userConfiguration;
		return this;
	}

	@Override
	public String toString() {
		// Configurations print through their own toString, followed by the base response's text.
		return "RegisterUserResponse{" +
			     "userConfiguration=" + userConfiguration +
			     ", clientConfiguration=" + clientConfiguration +
			     "} " + super.toString();
	}
}
