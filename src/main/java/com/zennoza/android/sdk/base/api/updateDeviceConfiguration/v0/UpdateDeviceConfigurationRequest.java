/*
 * Describes a device with four strings (OS version, kernel version, device identifier and model
 * info), sent as a request built on BaseRequest. The fields use protostuff tags 100 to 103 in
 * declaration order. No constructor is declared, so an instance starts with every field null and
 * is filled through the chained setters. Any field left unset stays null and prints as null in
 * toString.
 */
package com.zennoza.android.sdk.base.api.updateDeviceConfiguration.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;

import io.protostuff.Tag;

public class UpdateDeviceConfigurationRequest extends BaseRequest {

    private static final long serialVersionUID = 5998852576758894224L;

    /**
     * Renumbering these tags changes the encoded form, so data written with the old numbers no
     * longer maps to the same fields.
     */
    @Tag(100)
    private String osVersion;
    @Tag(101)
    private String kernelVersion;
    @Tag(102)
    private String deviceIdentifier;
    @Tag(103)
    private String modelInfo;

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

    public UpdateDeviceConfigurationRequest setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
        return this;
    }

    public UpdateDeviceConfigurationRequest setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
        return this;
    }

    public UpdateDeviceConfigurationRequest setModelInfo(String modelInfo) {
        this.modelInfo = modelInfo;
        return this;
    }

    public UpdateDeviceConfigurationRequest setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateDeviceConfigurationRequest{" +
                "osVersion='" + osVersion + '\'' +
                ", kernelVersion='" + kernelVersion + '\'' +
                ", deviceIdentifier='" + deviceIdentifier + '\'' +
                ", modelInfo='" + modelInfo + '\'' +
                "} " + super.toString();
    }
}
