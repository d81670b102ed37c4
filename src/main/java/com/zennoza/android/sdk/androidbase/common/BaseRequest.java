/*
 * Holds the header fields shared by the request types: client and app identity, SDK version, a
 * request id, and the Protocol used for the request and for the reply. The class is abstract, so
 * only subclasses are built. Each field carries a protostuff tag for tagged serialization, and the
 * class is also Java-serializable. Setters return this so calls chain, but the chain's static type
 * is BaseRequest, so subclass setters must come first or need a cast.
 */
package com.zennoza.android.sdk.androidbase.common;

import io.protostuff.Tag;

import java.io.Serializable;

public abstract class BaseRequest implements Serializable {

  /**
   * Fixed so that Java serialization keeps reading stored instances; changing it makes existing
   * streams fail with InvalidClassException.
   */
  private static final long serialVersionUID = -2328850977249692158L;

  /**
   * Tags 1 to 8 number the fields in the protostuff form, so renumbering them breaks reading of
   * data already written.
   */
  @Tag(1)
  private String clientKey;

  @Tag(2)
  private String udcmCode;

  @Tag(3)
  private String appVersion;

  @Tag(4)
  private String appName;

  @Tag(5)
  private String sdkVersion;

  @Tag(6)
  private Protocol requestProtocol;

  @Tag(7)
  private Protocol responseProtocol;

  @Tag(8)
  private String requestId;

  public String getAppName() {
    return appName;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getClientKey() {
    return clientKey;
  }

  public String getRequestId() {
    return requestId;
  }

  public Protocol getRequestProtocol() {
    return requestProtocol;
  }

  public Protocol getResponseProtocol() {
    return responseProtocol;
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  public String getUdcmCode() {
    return udcmCode;
  }

  /**
   * Returns this unchanged; because it is public and overridable, a subclass can return a changed
   * or different object from it.
   */
  public BaseRequest onBeforeSaveToDisk() {
    return this;
  }

  public BaseRequest setAppName(final String appName) {
    this.appName = appName;
    return this;
  }

  public BaseRequest setAppVersion(final String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

  public BaseRequest setClientKey(final String clientKey) {
    this.clientKey = clientKey;
    return this;
  }

  public BaseRequest setRequestId(final String requestId) {
    this.requestId = requestId;
    return this;
  }

  public BaseRequest setRequestProtocol(final Protocol requestProtocol) {
    this.requestProtocol = requestProtocol;
    return this;
  }

  public BaseRequest setResponseProtocol(final Protocol responseProtocol) {
    this.responseProtocol = responseProtocol;
    return this;
  }

  public BaseRequest setSdkVersion(final String sdkVersion) {
    this.sdkVersion = sdkVersion;
    return this;
  }

  public BaseRequest setUdcmCode(final String udcmCode) {
    this.udcmCode = udcmCode;
    return this;
  }

  @Override
  public String toString() {
    return "BaseRequest{" + "clientKey='" + clientKey + '\'' + ", udcmCode='" + udcmCode + '\''
        + ", appVersion='" + appVersion + '\'' + ", appName='" + appName + '\'' + ", sdkVersion='"
        + sdkVersion + '\'' + ", requestProtocol=" + requestProtocol + ", responseProtocol="
        + responseProtocol + ", requestId='" + requestId + '\'' + '}';
  }
}
