/*
 * Response with two string lists, read from the JSON keys ignore_list and sender_list.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsIgnoreSender extends GenericResponse {

	@SerializedName("ignore_list")
	private List<String> ignoreList;
	
	@SerializedName("sender_list")
	private List<String> senderList;
	
	/**
	 * Package-private with no getter, so only code in this package can read it.
	 */
	boolean success;

	public List<String> getIgnoreList() {
		return ignoreList;
	}

	public List<String> getSenderList() {
		return senderList;
	}
	
}
