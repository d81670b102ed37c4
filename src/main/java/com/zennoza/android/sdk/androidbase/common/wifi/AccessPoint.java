package com.zennoza.android.sdk.androidbase.common.wifi;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * One access point of a Wi-Fi scan as sent to the server; the wire copy of
 * {@code services.resources.wifi.AccessPoint}.
 */
public class AccessPoint implements Serializable {

  private static final long serialVersionUID = 8300415562781094423L;

  @Tag(1200)
  private String bssid;

  @Tag(1201)
  private String ssid;

  @Tag(1202)
  private Integer signalFrequency;

  @Tag(1203)
  private Integer signalStrength;

  public String getBssid() {
    return bssid;
  }

  public Integer getSignalFrequency() {
    return signalFrequency;
  }

  public Integer getSignalStrength() {
    return signalStrength;
  }

  public String getSsid() {
    return ssid;
  }

  public AccessPoint setBssid(final String bssid) {
    this.bssid = bssid;
    return this;
  }

  public AccessPoint setSignalFrequency(final Integer signalFrequency) {
    this.signalFrequency = signalFrequency;
    return this;
  }

  public AccessPoint setSignalStrength(final Integer signalStrength) {
    this.signalStrength = signalStrength;
    return this;
  }

  public AccessPoint setSsid(final String ssid) {
    this.ssid = ssid;
    return this;
  }

  @Override
  public String toString() {
    return "AccessPoint{" + "bssid='" + bssid + '\'' + ", ssid='" + ssid + '\''
        + ", signalFrequency=" + signalFrequency + ", signalStrength=" + signalStrength + '}';
  }
}
