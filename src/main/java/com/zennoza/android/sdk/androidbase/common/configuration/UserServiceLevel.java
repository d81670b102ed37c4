/*
 * Six service states that a UserConfiguration can record for a user.
 */
package com.zennoza.android.sdk.androidbase.common.configuration;

public enum UserServiceLevel {
  ALL_SERVICES_OFF(),
  BACKGROUND_TRACKING_OFF(),
  USER_DEVICE_DISABLED(),
  USER_DISABLED(),
  USER_UNVERIFIED(),
  ALL_SERVICES_ON()
}
