/*
 * Request message describing a device by identifier, OS version, kernel version and model info,
 * each a nullable string set through chainable setters. Equality and hashing use these four fields
 * together, so two requests describing the same device match.
 */
package com.zennoza.android.sdk.base.api.registerService.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

import io.protostuff.Tag;

import java.util.Objects;

public class RegisterServiceRequest extends BaseRequest {
	private static final long serialVersionUID = -2138418125517324967L;

	@Tag(100)
	private String deviceIdentifier;

	@Tag(101)
	private String osVersion;

	@Tag(102)
	private String kernelVersion;

	@Tag(103)
	private String modelInfo;

	/**
	 * Compares only the four fields declared here, with null equal to null; inherited request
	 * state plays no part, and a subclass instance never equals this class, since getClass must
	 * match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		RegisterServiceRequest that = (RegisterServiceRequest) o;
		return Objects.equals(deviceIdentifier, that.deviceIdentifier) &&
			     Objects.equals(osVersion, that.osVersion) &&
			     Objects.equals(kernelVersion, that.kernelVersion) &&
			     Objects.equals(modelInfo, that.modelInfo);
	}

	public String getDeviceIdentifier() {
		return deviceIdentifier;
	}

	public String getKernelVersion() {
		return kernelVersion;
	}

	public String getModelInfo() {
		return modelInfo;
	}

	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * Hashes the same four fields equals compares, keeping equal requests in the same hash bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(deviceIdentifier, osVersion, kernelVersion, modelInfo);
	}

	public RegisterServiceRequest setDeviceIdentifier(String deviceIdentifier) {
		this.deviceIdentifier = deviceIdentifier;
		return this;
	}

	public RegisterServiceRequest setKernelVersion(String kernelVersion) {
		this.kernelVersion = kernelVersion;
		return this;
	}

	public RegisterServiceRequest setModelInfo(String modelInfo) {
		this.modelInfo = modelInfo;
		return this;
	}

	public RegisterServiceRequest setOsVersion(String osVersion) {
		this.osVersion = osVersion;
		return this;
	}

	@Override
	public String toString() {
		// Each string is quoted, so a null field prints as 'null' inside quotes.
		return "RegisterServiceRequest{" +
			     "deviceIdentifier='" + deviceIdentifier + '\'' +
			     ", osVersion='" + osVersion + '\'' +
			     ", kernelVersion='" + kernelVersion + '\'' +
			     ", modelInfo='" + modelInfo + '\'' +
			     "} " + super.toString();
	}
}
