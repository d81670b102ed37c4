/*
 * Three service levels that a ClientConfiguration can hold for a client.
 */
package com.zennoza.android.sdk.androidbase.common.configuration;

public enum ClientServiceLevel {
  ENABLED(),
  BACKGROUND_TRACKING_OFF(),
  DISABLED(),
}
