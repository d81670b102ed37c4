package com.zennoza.android.sdk.androidbase.common.gps;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * A position as exchanged with the server: latitude and longitude in degrees, and the radius of its
 * accuracy in kilometres. Unset values are null.
 */
public class GPSReading implements Serializable {

  private static final long serialVersionUID = 3141705521838405521L;

  @Tag(1000)
  private Double latitude;

  @Tag(1001)
  private Double longitude;

  @Tag(1002)
  private Double locationRadius;

  public Double getLatitude() {
    return latitude;
  }

  public Double getLocationRadius() {
    return locationRadius;
  }

  public Double getLongitude() {
    return longitude;
  }

  public GPSReading setLatitude(final double latitude) {
    this.latitude = latitude;
    return this;
  }

  public GPSReading setLocationRadius(final double locationRadius) {
    this.locationRadius = locationRadius;
    return this;
  }

  public GPSReading setLongitude(final double longitude) {
    this.longitude = longitude;
    return this;
  }

  @Override
  public String toString() {
    return "GPSReading{" + "latitude=" + latitude + ", longitude=" + longitude
        + ", locationRadius=" + locationRadius + '}';
  }
}
