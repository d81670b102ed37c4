/*
 * Describes one Bluetooth LE device sighting: its type, uuid, major and minor numbers, signal
 * strength, tx value and device address. It is serializable both by Java and through protostuff
 * tags 500 to 506. Identity rests only on the address, because equals and hashCode ignore every
 * other field.
 */
package com.zennoza.android.sdk.androidbase.common.bluetooth;

import io.protostuff.Tag;

import java.io.Serializable;

public class BLEDevice implements Serializable {
  private static final long serialVersionUID = -4972031255839050430L;

  @Tag(500)
  private byte type;

  @Tag(501)
  private String uuid;

  @Tag(502)
  private short major;

  @Tag(503)
  private short minor;

  @Tag(504)
  private int rssi;

  @Tag(505)
  private int tx;

  @Tag(506)
  private String deviceAddr;

  /**
   * Two devices are equal when their addresses are equal or both null. Two sightings of one
   * address with different rssi therefore compare equal, and a hash-based set keeps only one of
   * them.
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }

    final BLEDevice that = (BLEDevice) obj;

    return !((this.deviceAddr != null) ? !this.deviceAddr.equals(that.deviceAddr)
        : (that.deviceAddr != null));
  }

  public String getDeviceAddr() {
    return this.deviceAddr;
  }

  public short getMajor() {
    return this.major;
  }

  public short getMinor() {
    return this.minor;
  }

  public int getRssi() {
    return this.rssi;
  }

  public int getTx() {
    return this.tx;
  }

  public byte getType() {
    return this.type;
  }

  public String getUuid() {
    return this.uuid;
  }

  @Override
  public int hashCode() {
    // Uses the same single field as equals, which keeps the two consistent. Changing the address
    // of a device already stored in a hash set leaves it filed under its old hash.
    return (this.deviceAddr != null) ? this.deviceAddr.hashCode() : 0;
  }

  public BLEDevice setDeviceAddr(final String deviceAddr) {
    this.deviceAddr = deviceAddr;
    return this;
  }

  public BLEDevice setMajor(final short major) {
    this.major = major;
    return this;
  }

  public BLEDevice setMinor(final short minor) {
    this.minor = minor;
    return this;
  }

  public BLEDevice setRssi(final int rssi) {
    this.rssi = rssi;
    return this;
  }

  public BLEDevice setTx(final int tx) {
    this.tx = tx;
    return this;
  }

  public BLEDevice setType(final byte type) {
    this.type = type;
    return this;
  }

  public BLEDevice setUuid(final String uuid) {
    this.uuid = uuid;
    return this;
  }

  @Override
  public String toString() {
    return "BLEDevice{" + "deviceAddress=" + this.deviceAddr + ", type=" + this.type + ", uuid='"
        + this.uuid + '\'' + ", major=" + this.major + ", minor=" + this.minor + ", rssi="
        + this.rssi + ", tx=" + this.tx + '}';
  }
}
