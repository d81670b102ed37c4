package com.zennoza.android.sdk.androidbase.common.location;

/**
 * The type of a fence attribute's value, named by the server's type string (upper-cased), with the
 * Java class that holds such a value. Sent by ordinal, so the order is part of the protocol.
 */
public enum FAFenceAttributeTypeMapping {
  STRING(String.class),
  INTEGER(Integer.class),
  LONG(Long.class),
  DOUBLE(Double.class),
  BOOLEAN(Boolean.class),
  DATE(java.util.Date.class);

  private final Class<?> classType;

  FAFenceAttributeTypeMapping(final Class<?> classType) {
    this.classType = classType;
  }

  public Class<?> getClassType() {
    return classType;
  }
}
