package com.zennoza.android.sdk.androidbase.common.gsm;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * The serving cell as sent to the server in a prediction request; the wire copy of
 * {@code services.resources.gsm.GSMReading} without the neighbour cells.
 */
public class GSMReading implements Serializable {

  private static final long serialVersionUID = -5119431839218316243L;

  @Tag(1300)
  private int cid;

  @Tag(1301)
  private int lac;

  @Tag(1302)
  private int mcc;

  @Tag(1303)
  private int mnc;

  @Tag(1304)
  private int psc;

  @Tag(1305)
  private int rssi;

  public int getCid() {
    return cid;
  }

  public int getLac() {
    return lac;
  }

  public int getMcc() {
    return mcc;
  }

  public int getMnc() {
    return mnc;
  }

  public int getPsc() {
    return psc;
  }

  public int getRssi() {
    return rssi;
  }

  public GSMReading setCid(final int cid) {
    this.cid = cid;
    return this;
  }

  public GSMReading setLac(final int lac) {
    this.lac = lac;
    return this;
  }

  public GSMReading setMcc(final int mcc) {
    this.mcc = mcc;
    return this;
  }

  public GSMReading setMnc(final int mnc) {
    this.mnc = mnc;
    return this;
  }

  public GSMReading setPsc(final int psc) {
    this.psc = psc;
    return this;
  }

  public GSMReading setRssi(final int rssi) {
    this.rssi = rssi;
    return this;
  }

  @Override
  public String toString() {
    return "GSMReading{" + "cid=" + cid + ", lac=" + lac + ", mcc=" + mcc + ", mnc=" + mnc
        + ", psc=" + psc + ", rssi=" + rssi + '}';
  }
}
