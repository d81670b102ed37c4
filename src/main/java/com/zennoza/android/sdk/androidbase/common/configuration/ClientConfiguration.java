/*
 * Carries the settings for a client: a default tracking duration, a ClientServiceLevel, a
 * Bluetooth request message, two request timeouts in hours, a GPS flag and a location cache
 * duration in minutes. Every value is boxed, so each can be null when unset, and protostuff tags
 * 200 to 206 number them for serialization. Only the tracking duration is transformed: it is
 * stored raw and multiplied by 1000 when read.
 */
package com.zennoza.android.sdk.androidbase.common.configuration;

import io.protostuff.Tag;

import java.io.Serializable;

public class ClientConfiguration implements Serializable {

  /**
   * Fixed so that instances serialized with this value still deserialize after compatible changes
   * to the class.
   */
  private static final long serialVersionUID = 7496499746332718834L;

  @Tag(200)
  private Long clientDefaultTrackingDuration;

  @Tag(201)
  private ClientServiceLevel clientServiceLevel;

  @Tag(202)
  private String bluetoothRequestMessage;

  @Tag(203)
  private Integer dailyOnDemandBtRequestTimeOutInHours;

  @Tag(204)
  private Integer rememberMeBtRequestTimeOutInHours;

  @Tag(205)
  private Boolean requestGpsData;

  @Tag(206)
  private Long locationDataCacheDurationInMins;

  public String getBluetoothRequestMessage() {
    return this.bluetoothRequestMessage;
  }

  public Long getClientDefaultTrackingDuration() {
    // Null stays null. Otherwise the stored value is multiplied by 1000, so 30 becomes 30000,
    // using long arithmetic that wraps for values above Long.MAX_VALUE / 1000.
    return (this.clientDefaultTrackingDuration == null) ? null
        : this.clientDefaultTrackingDuration * 1000;
  }

  public ClientServiceLevel getClientServiceLevel() {
    return this.clientServiceLevel;
  }

  public Integer getDailyOnDemandBtRequestTimeOutInHours() {
    return this.dailyOnDemandBtRequestTimeOutInHours;
  }

  public Long getLocationDataCacheDurationInMins() {
    return this.locationDataCacheDurationInMins;
  }

  public Integer getRememberMeBtRequestTimeOutInHours() {
    return this.rememberMeBtRequestTimeOutInHours;
  }

  /**
   * Returns the boxed value, which is null when unset, so unboxing it into a boolean throws
   * NullPointerException.
   */
  public Boolean getRequestGpsData() {
    return this.requestGpsData;
  }

  public ClientConfiguration setBluetoothRequestMessage(final String bluetoothRequestMessage) {
    this.bluetoothRequestMessage = bluetoothRequestMessage;
    return this;
  }

  /**
   * Stores the value unscaled, so passing in a result of the getter multiplies it by 1000 again on
   * the next read.
   */
  public ClientConfiguration setClientDefaultTrackingDuration(
      final Long clientDefaultTrackingDuration) {
    this.clientDefaultTrackingDuration = clientDefaultTrackingDuration;
    return this;
  }

  public ClientConfiguration setClientServiceLevel(final ClientServiceLevel clientServiceLevel) {
    this.clientServiceLevel = clientServiceLevel;
    return this;
  }

  public ClientConfiguration setDailyOnDemandBtRequestTimeOutInHours(
      final Integer dailyOnDemandBtRequestTimeOutInHours) {
    this.dailyOnDemandBtRequestTimeOutInHours = dailyOnDemandBtRequestTimeOutInHours;
    return this;
  }

  public ClientConfiguration setLocationDataCacheDurationInMins(
      final Long locationDataCacheDurationInMins) {
    this.locationDataCacheDurationInMins = locationDataCacheDurationInMins;
    return this;
  }

  public ClientConfiguration setRememberMeBtRequestTimeOutInHours(
      final Integer rememberMeBtRequestTimeOutInHours) {
    this.rememberMeBtRequestTimeOutInHours = rememberMeBtRequestTimeOutInHours;
    return this;
  }

  public ClientConfiguration setRequestGpsData(final Boolean requestGpsData) {
    this.requestGpsData = requestGpsData;
    return this;
  }

  @Override
  public String toString() {
    // Prints the raw stored tracking duration, not the value the getter scales.
    return "ClientConfiguration{" + "clientDefaultTrackingDuration="
        + this.clientDefaultTrackingDuration + ", clientServiceLevel=" + this.clientServiceLevel
        + ", bluetoothRequestMessage='" + this.bluetoothRequestMessage
        + '\'' + ", dailyOnDemandBtRequestTimeOutInHours="
        + this.dailyOnDemandBtRequestTimeOutInHours + ", rememberMeBtRequestTimeOutInHours="
        + this.rememberMeBtRequestTimeOutInHours + ", requestGpsData=" + this.requestGpsData
        + ", locationDataCacheDurationInMins=" + this.locationDataCacheDurationInMins + '}';
  }
}
