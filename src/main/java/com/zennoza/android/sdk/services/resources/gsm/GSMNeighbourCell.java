package com.zennoza.android.sdk.services.resources.gsm;

/**
 * Represents a neighbouring GSM cell information.
 *
 */
public class GSMNeighbourCell {

	/**
	 * Set by the four-argument constructor or setCid; left at 0 when the no-argument constructor
	 * is used.
	 */
	private int cid;

	private int lac;

	private int psc;

	private int rssi;

	/**
	 * Leaves every field at 0, so a zero value may mean "never set" rather than a measured value.
	 */
	public GSMNeighbourCell() {
		super();
	}

	/**
	 * Creates a new Neighbouring GSM cell object with data.
	 * @param neighbouringCellID
	 * @param neighbouringLocationAreaCode
	 * @param psc
	 * @param rssi
	 */
	public GSMNeighbourCell(int neighbouringCellID, int neighbouringLocationAreaCode, int psc, int rssi) {
		super();
		this.cid = neighbouringCellID;
		this.lac = neighbouringLocationAreaCode;
		this.psc = psc;
		this.rssi = rssi;
	}

	/**
	 * Gets the neighbouring cell ID associated with this cell
	 * @return
	 */
	public int getCid() {
		return cid;
	}

	/**
	 * Gets the neighbouring cell Location Area Code associated with this cell
	 * @return
	 */
	public int getLac() {
		return lac;
	}

	/**
	 * Gets the neighbouring cell GSM Physical Cell ID associated with this cell
	 * @return
	 */
	public int getPsc() {
		return psc;
	}

	/**
	 * Gets the neighbouring cell RSSI associated with this cell
	 * @return
	 */
	public int getRssi() {
		return rssi;
	}

	/**
	 * @see #getCid()
	 * @param cid
	 * @return
	 */
	public GSMNeighbourCell setCid(int cid) {
		// Setters return this so several calls can be chained on one object.
		this.cid = cid;
		return this;
	}

	/**
	 * @see #getLac()
	 * @param lac
	 * @return
	 */
	public GSMNeighbourCell setLac(int lac) {
		this.lac = lac;
		return this;
	}

	/**
	 * @see #getPsc()
	 * @param psc
	 * @return
	 */
	public GSMNeighbourCell setPsc(int psc) {
		this.psc = psc;
		return this;
	}

	/**
	 * @see #getRssi()
	 * @param rssi
	 * @return
	 */
	public GSMNeighbourCell setRssi(int rssi) {
		this.rssi = rssi;
		return this;
	}

	/**
	 * Includes all four fields, which makes neighbour cells easy to tell apart in log output.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GSMNeighbourCell{");
		builder.append("cid=").append(cid);
		builder.append(", lac=").append(lac);
		builder.append(", psc=").append(psc);
		builder.append(", rssi=").append(rssi);
		builder.append("}");
		return builder.toString();
	}
	
}
