/*
 * Profile response with the user's name, contact fields, common id, points, card counts and sync
 * state. It exposes getters only, so every value has to be set when the object is built.
 * VoucherResponse extends it with a voucher string.
 */
package com.bribevio.abm.mobile.model;

public class UserProfile extends GenericResponse {

	private int muPoints;
	private String commonId;
	private String firstName;
	private String lastName;
	private String mobileNumber;
	private String emailId;
	private int numberOfCards;
	/**
	 * Kept as a string; nothing here parses it into a date.
	 */
	private String lastSmsSyncDate;
	private int minimumRedemptionLimit;
	private boolean hasCards;
	private boolean isAggregationAttempted;
	private boolean hasMyCard;
	private boolean hasUnlinkedCards;

	public String getCommonId() {
		return commonId;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLastSmsSyncDate() {
		return lastSmsSyncDate;
	}

	public int getMinimumRedemptionLimit() {
		return minimumRedemptionLimit;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public int getMuPoints() {
		return muPoints;
	}

	public int getNumberOfCards() {
		return numberOfCards;
	}

	/**
	 * The singular method name returns the plural hasCards field.
	 */
	public boolean hasCard() {
		return hasCards;
	}

	public boolean hasMyCard() {
		return hasMyCard;
	}

	public boolean hasUnlinkedCards() {
		return hasUnlinkedCards;
	}

	public boolean isAggregationAttempted() {
		return isAggregationAttempted;
	}
}
