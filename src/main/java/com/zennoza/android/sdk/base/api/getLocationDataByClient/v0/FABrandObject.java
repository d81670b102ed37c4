/*
 * Serializable holder of a single brand name, tagged 700 for protostuff, used as the primary and
 * secondary brands of fences and properties; the setter returns this for chaining.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import io.protostuff.Tag;

import java.io.Serializable;

public class FABrandObject implements Serializable {
  private static final long serialVersionUID = 144916193757809398L;

  @Tag(700)
  private String name;

  public String getName() {
    return name;
  }

  public FABrandObject setName(String name) {
    this.name = name;
    return this;
  }

  @Override
  public String toString() {
    return "FABrandObject{" +
        "name='" + name + '\'' +
        '}';
  }
}
