/*
 * Describes one card account listed in an SmsCardList, with the account, card digits, issuer, type
 * and the card it was resolved to. Gson fills it through the @SerializedName keys. It can also
 * travel as a Parcelable through SmsCardAccountCreator, which calls the package-private parcel
 * constructor. The parcel carries only seven fields, written by writeToParcel and read back in the
 * same order.
 */
package com.bribevio.abm.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bribevio.abm.mobile.ui.ItemTypeProvider;

public class SmsCardAccount extends GenericResponse implements Parcelable, ItemTypeProvider{


	/**
	 * Required by the Parcelable contract; it delegates to SmsCardAccountCreator.
	 */
	public static final Parcelable.Creator<SmsCardAccount> CREATOR = new SmsCardAccountCreator();
	
	@SerializedName("account")
	private Account account;
	
	@SerializedName("digits")
	private String digits;

	@SerializedName("id")
	private int id;
	
	@SerializedName("issuer")
	private String issuer;
	
	@SerializedName("resolvedCardId")
	private int resolvedCardId;
	
	@SerializedName("resolvedCard")
	private String resolvedCard;
	
	@SerializedName("smsId")
	private int smsId;
	
	@SerializedName("type")
	private String type;
	
	@SerializedName("responseId")
	private int responseId;

	/**
	 * The key is spelled resolvedCardAffliation, so the incoming JSON must use that spelling;
	 * getAffiliation and setAffiliation read and write this field.
	 */
	@SerializedName("resolvedCardAffliation")
	private String resolvedCardAffliation;

	@SerializedName("resolvedCardColorCode")
	private String resolvedCardColorCode;

	public SmsCardAccount() {
	}

	/**
	 * Reads in the exact order writeToParcel writes: account, digits, id, issuer, resolvedCardId,
	 * smsId, type. resolvedCard, responseId, resolvedCardAffliation and resolvedCardColorCode are
	 * not in the parcel, so they come back as null or 0.
	 */
	SmsCardAccount(Parcel in) {
		account = in.readParcelable(Account.class.getClassLoader());
		digits = in.readString();
		id = in.readInt();
		issuer = in.readString();
		resolvedCardId = in.readInt();
		smsId = in.readInt();
		type = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public Account getAccount() {
		return account;
	}

	public String getAffiliation() {
		return resolvedCardAffliation;
	}

	public String getColorCode() {
		return resolvedCardColorCode;
	}

	public String getDigits() {
		return digits;
	}

	public int getId() {
		return id;
	}

	public String getIssuer() {
		return issuer;
	}

	/**
	 * Every instance returns the constant 5 as its item type.
	 */
	@Override
	public int getItemType() {
		return 5;
	}

	public int getResolvedCardId() {
		return resolvedCardId;
	}

	/**
	 * Returns the field resolvedCard, which is read from the JSON key resolvedCard.
	 */
	public String getResolvedCardName() {
		return resolvedCard;
	}

	public int getResponseId() {
		return responseId;
	}

	public int getSmsId() {
		return smsId;
	}

	public String getType() {
		return type;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setAffiliation(String resolvedCardAffliation) {
		this.resolvedCardAffliation = resolvedCardAffliation;
	}

	public void setDigits(String digits) {
		this.digits = digits;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public void setResolvedCardColorCode(String colorCode) {
		resolvedCardColorCode = colorCode;
	}

	public void setResolvedCardId(int resolvedCardId) {
		this.resolvedCardId = resolvedCardId;
	}

	public void setResolvedCardName(String resolvedCardName) {
		this.resolvedCard = resolvedCardName;
	}

	public void setResponseId(int responseId) {
		this.responseId = responseId;
	}

	public void setSmsId(int smsId) {
		this.smsId = smsId;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Lists all eleven fields, including the four that writeToParcel leaves out, so it shows
		// more than a parcel round trip keeps.
		return "SmsCardAccount{" +
				"account=" + account +
				", digits='" + digits + '\'' +
				", id=" + id +
				", issuer='" + issuer + '\'' +
				", resolvedCardId=" + resolvedCardId +
				", resolvedCard='" + resolvedCard + '\'' +
				", smsId=" + smsId +
				", type='" + type + '\'' +
				", responseId=" + responseId +
				", resolvedCardAffliation='" + resolvedCardAffliation + '\'' +
				", resolvedCardColorCode='" + resolvedCardColorCode + '\'' +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the account as a nested Parcelable with flags 0. Any change to this order or
		// field list must be mirrored in the parcel constructor, or later reads will land in the
		// wrong fields.
		dest.writeParcelable(account, 0);
		dest.writeString(digits);
		dest.writeInt(id);
		dest.writeString(issuer);
		dest.writeInt(resolvedCardId);
		dest.writeInt(smsId);
		dest.writeString(type);
	}
}
