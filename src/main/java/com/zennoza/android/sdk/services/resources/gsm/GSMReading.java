package com.zennoza.android.sdk.services.resources.gsm;

import java.util.Set;

/**
 * Bean class representing a single GSM (cellular) network information.
 *
 */
public class GSMReading {

	/**
	 * Numeric fields default to 0 until set; for example, MCC and MNC stay 0 when the operator
	 * string is too short to parse.
	 */
	private int cid;

	private int lac;

	private int mcc;

	private int mnc;

	private int psc;

	private int rssi;

	/**
	 * Held by reference rather than copied; may be null when the no-argument constructor is used.
	 */
	private Set<GSMNeighbourCell> gsmNeighbourInfo;

	public GSMReading() {
		super();
	}

	/**
	 * Creates a new GSM reading object
	 * @param cellID current cell identification
	 * @param locationAreaCode current location area code
	 * @param mobileCountryCode current mobile country code
	 * @param mobileNetworkCode current mobile network code
	 * @param physicalCellId physical Cell Id
	 * @param rssi received signal strength indicator for current cell
	 * @param gsmNeighbourInfo list of neighbouring cells, if any.
	 */
	public GSMReading(int cellID, int locationAreaCode, int mobileCountryCode, int mobileNetworkCode,
			int physicalCellId, int rssi, Set<GSMNeighbourCell> gsmNeighbourInfo) {
		super();
		this.cid = cellID;
		this.lac = locationAreaCode;
		this.mcc = mobileCountryCode;
		this.mnc = mobileNetworkCode;
		this.psc = physicalCellId;
		this.rssi = rssi;
		this.gsmNeighbourInfo = gsmNeighbourInfo;
	}

	/**
	 * Sets the set of GSMNeighbourInfo objects
	 * @param gsmNeighbourInfo
	 * @return this (for method cascading).
	 */
	public GSMReading addGsmNeighbourInfo(Set<GSMNeighbourCell> gsmNeighbourInfo) {
		// Replaces the whole set rather than adding to it, despite the method name.
		this.gsmNeighbourInfo = gsmNeighbourInfo;
		return this;
	}

	/**
	 * Gets the current cell Identifier
	 * @return
	 */
	public int getCid() {
		return cid;
	}

	/**
	 * Gets the list of neighbouring cells, if any
	 * @return
	 */
	public Set<GSMNeighbourCell> getGsmNeighbourInfo() {
		// Returns the stored set itself, so changes made by the caller show up in this reading.
		return gsmNeighbourInfo;
	}

	/**
	 * Gets the current Location Area Code
	 * @return
	 */
	public int getLac() {
		return lac;
	}

	/**
	 * Gets the current Mobile Country Code
	 * @return
	 */
	public int getMcc() {
		return mcc;
	}

	/**
	 * Gets the current Mobile Network Code
	 * @return
	 */
	public int getMnc() {
		return mnc;
	}

	/**
	 * Gets the current GSM Physical Cell Id
	 * @return
	 */
	public int getPsc() {
		return psc;
	}

	/**
	 * Gets the current GSM measured RSSI
	 * @return
	 */
	public int getRssi() {
		return rssi;
	}

	/**
	 * Sets the current Cell Identifier
	 * @param cellID
	 * @return
	 */
	public GSMReading setCid(int cellID) {
		this.cid = cellID;
		return this;
	}

	/**
	 * @see #getLac()
	 * @param locationAreaCode
	 * @return
	 */
	public GSMReading setLac(int locationAreaCode) {
		this.lac = locationAreaCode;
		return this;
	}

	/**
	 * @see #getMcc()
	 * @param mobileCountryCode
	 * @return
	 */
	public GSMReading setMcc(int mobileCountryCode) {
		this.mcc = mobileCountryCode;
		return this;
	}

	/**
	 * @see #getMnc()
	 * @param mobileNetworkCode
	 * @return
	 */
	public GSMReading setMnc(int mobileNetworkCode) {
		this.mnc = mobileNetworkCode;
		return this;
	}

	/**
	 * @see #getPsc()
	 * @param physicalCellId
	 * @return
	 */
	public GSMReading setPsc(int physicalCellId) {
		this.psc = physicalCellId;
		return this;
	}

	/**
	 * @see #getRssi()
	 * @param rssi
	 * @return
	 */
	public GSMReading setRssi(int rssi) {
		this.rssi = rssi;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GSMReading{");
		builder.append("cid=").append(cid);
		builder.append(", lac=").append(lac);
		builder.append(", mcc=").append(mcc);
		builder.append(", mnc=").append(mnc);
		builder.append(", psc=").append(psc);
		builder.append(", rssi=").append(rssi);
		// Appends "null" when no neighbour set was given.
		builder.append(", gsmNeighbourInfo=").append(gsmNeighbourInfo);
		builder.append("}");
		return builder.toString();
	}
	
}
