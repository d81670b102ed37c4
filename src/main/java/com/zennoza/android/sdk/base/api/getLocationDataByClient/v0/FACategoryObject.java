/*
 * Serializable holder of a single category name, tagged 500 for protostuff, which fills the
 * category lists of fences and properties.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import io.protostuff.Tag;

import java.io.Serializable;

public class FACategoryObject implements Serializable {
  private static final long serialVersionUID = -6006135651945923681L;

  @Tag(500)
  private String name;

  /**
   * Leaves name null until setName is called; the other constructor sets it at once.
   */
  public FACategoryObject(){
  }

  public FACategoryObject(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public FACategoryObject setName(String name) {
    this.name = name;
    return this;
  }

  @Override
  public String toString() {
    return "FACategoryObject{" +
        "name='" + name + '\'' +
        '}';
  }
}
