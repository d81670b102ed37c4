package com.zennoza.android.sdk.androidbase.common.user;

/**
 * A user's gender as exchanged with the server (sent by ordinal); the wire twin of
 * {@code common.user.Gender}.
 */
public enum Gender {
  MALE, FEMALE
}
