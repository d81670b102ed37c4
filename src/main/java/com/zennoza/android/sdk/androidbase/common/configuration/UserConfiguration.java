/*
 * Holds the settings for one user: a default tracking duration, a udcmCode and a UserServiceLevel,
 * tagged 200 to 202 for protostuff and also Java-serializable. The duration is stored raw and
 * multiplied by 1000 when read.
 */
package com.zennoza.android.sdk.androidbase.common.configuration;

import io.protostuff.Tag;

import java.io.Serializable;

public class UserConfiguration implements Serializable {

  private static final long serialVersionUID = -6223203167225678793L;

  @Tag(200)
  private Long userDefaultTrackingDuration;

  @Tag(201)
  private String udcmCode;

  @Tag(202)
  private UserServiceLevel userServiceLevel;

  public String getUdcmCode() {
    return this.udcmCode;
  }

  public Long getUserDefaultTrackingDuration() {
    // Returns null when unset. Otherwise a stored 45 comes back as 45000, while the setter takes
    // the unscaled value, so feeding this result back scales it twice.
    return (this.userDefaultTrackingDuration == null) ? null : this.userDefaultTrackingDuration
        * 1000;
  }

  public UserServiceLevel getUserServiceLevel() {
    return this.userServiceLevel;
  }

  public UserConfiguration setUdcmCode(final String udcmCode) {
    this.udcmCode = udcmCode;
    return this;
  }

  public UserConfiguration setUserDefaultTrackingDuration(final Long userDefaultTrackingDuration) {
    this.userDefaultTrackingDuration = userDefaultTrackingDuration;
    return this;
  }

  public UserConfiguration setUserServiceLevel(final UserServiceLevel userServiceLevel) {
    this.userServiceLevel = userServiceLevel;
    return this;
  }

  @Override
  public String toString() {
    // Shows the stored duration before the getter's scaling.
    return "UserConfiguration{" + "userDefaultTrackingDuration=" + this.userDefaultTrackingDuration
        + ", udcmCode='" + this.udcmCode + '\'' + ", userServiceLevel=" + this.userServiceLevel
        + '}';
  }
}
