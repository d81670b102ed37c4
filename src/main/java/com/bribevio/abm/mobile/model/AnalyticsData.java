/*
 * Write-only holder pairing a screen name with an email id; it has setters and no getters.
 */
package com.bribevio.abm.mobile.model;

public class AnalyticsData {

	private String screenName;
	private String emailId;

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

}
