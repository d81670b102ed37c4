/*
 * Three format choices that BaseRequest holds for requests and responses.
 */
package com.zennoza.android.sdk.androidbase.common;

public enum Protocol {
  PROTOSTUFF(),
  JSON(),
  GSON()
}
