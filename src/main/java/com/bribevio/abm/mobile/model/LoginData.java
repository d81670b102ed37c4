/*
 * Holder for login fields: account type, the device, email, Facebook, advertisement and
 * notification ids, and a password. Every field has a setter, but only the account type and the
 * email have getters.
 */
package com.bribevio.abm.mobile.model;

public class LoginData {
	private String accountType;
	private String deviceId;
	private String emailId;
	private String facebookId;
	private String advertisementId;
	private String notificationId;
	private String password;

	public String getAccountType() {
		return accountType;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setAdvertisementId(String advertisementId) {
		this.advertisementId = advertisementId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	/**
	 * Stores the password string as passed in, without any transformation.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

}
