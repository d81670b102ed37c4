package com.zennoza.android.sdk.androidbase.common;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * Common part of every server response: a status code and its message. A code starting with "0"
 * is a success; a response built with the no-argument constructor is a success.
 */
public abstract class BaseResponse implements Serializable {

  private static final long serialVersionUID = 2873516429817703211L;

  @Tag(1)
  private String code = "0";

  @Tag(2)
  private String message;

  public BaseResponse() {
  }

  public BaseResponse(final String code, final String message) {
    this.code = code;
    this.message = message;
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public BaseResponse setCode(final String code) {
    this.code = code;
    return this;
  }

  public BaseResponse setMessage(final String message) {
    this.message = message;
    return this;
  }

  @Override
  public String toString() {
    return "BaseResponse{" + "code='" + code + '\'' + ", message='" + message + '\'' + '}';
  }
}
