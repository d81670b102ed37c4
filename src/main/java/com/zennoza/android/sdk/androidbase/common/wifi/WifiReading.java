package com.zennoza.android.sdk.androidbase.common.wifi;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * The access points of a Wi-Fi scan as sent to the server; the wire copy of
 * {@code services.resources.wifi.WifiReading}.
 */
public class WifiReading implements Serializable {

  private static final long serialVersionUID = -2250776404470926105L;

  @Tag(1100)
  private List<AccessPoint> accessPointsList;

  /**
   * Adds to the list set with {@link #setAccessPointsList(List)}, which must be set first.
   */
  public void addAccessPoint(final AccessPoint accessPoint) {
    this.accessPointsList.add(accessPoint);
  }

  public List<AccessPoint> getAccessPointsList() {
    return accessPointsList;
  }

  public WifiReading setAccessPointsList(final List<AccessPoint> accessPointsList) {
    this.accessPointsList = accessPointsList;
    return this;
  }

  @Override
  public String toString() {
    return "WifiReading{" + "accessPointsList=" + accessPointsList + '}';
  }
}
