/*
 * Wraps a set of BLEDevice entries and passes equality and hashing on to that set.
 */
package com.zennoza.android.sdk.androidbase.common.bluetooth;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.Set;

public class BLEReading implements Serializable {

  private static final long serialVersionUID = 6937325976017867683L;

  @Tag(400)
  private Set<BLEDevice> BLEDevices;

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    BLEReading that = (BLEReading) o;

    // Equal when both sets are null or the two sets are equal; set equality in turn uses
    // BLEDevice.equals, so only addresses count.
    return !((this.BLEDevices != null) ? !this.BLEDevices.equals(that.BLEDevices)
        : (that.BLEDevices != null));
  }

  /**
   * Returns the stored set itself, so changes made through it alter this reading and its hash
   * code.
   */
  public Set<BLEDevice> getBLEDevices() {
    return this.BLEDevices;
  }

  @Override
  public int hashCode() {
    return (this.BLEDevices != null) ? this.BLEDevices.hashCode() : 0;
  }

  public BLEReading setBLEDevices(final Set<BLEDevice> BLEDevices) {
    this.BLEDevices = BLEDevices;
    return this;
  }

  @Override
  public String toString() {
    return "BLEReading{" + "BLEDevices=" + this.BLEDevices + '}';
  }
}
