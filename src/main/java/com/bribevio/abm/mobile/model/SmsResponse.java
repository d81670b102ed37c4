/*
 * Response with a status string, a numeric status code and a list of SmsResult entries, each read
 * from the JSON key named in its annotation.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsResponse {

	@SerializedName("result")
	private List<SmsResult> result;

	@SerializedName("status")
	private String status;

	@SerializedName("status_code")
	private int statusCode;

	public List<SmsResult> getResult() {
		return result;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
