/*
 * Serializable holder of a locality name, tagged 300 for protostuff, nested inside a location
 * object.
 */
package com.zennoza.android.sdk.base.api.getLocationDataByClient.v0;

import io.protostuff.Tag;

import java.io.Serializable;

public class FACityLocality implements Serializable {
  private static final long serialVersionUID = 7816568124128664930L;

  @Tag(300)
  private String name;

  public FACityLocality() {
  }

  /**
   * Returns exactly what getName returns, the stored name with nothing added, and null when no
   * name was set.
   */
  public String getFullName() {
    return getName();
  }

  public String getName() {
    return name;
  }

  public FACityLocality setName(String name) {
    this.name = name;
    return this;
  }

  @Override
  public String toString() {
    return "FACityLocality{" +
        "name='" + name + '\'' +
        '}';
  }
}
