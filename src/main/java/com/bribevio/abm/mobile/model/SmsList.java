/*
 * Holds a list of messages together with three id strings; the fields are public and also have
 * setters, and the annotations fix their snake_case JSON keys.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsList {
	@SerializedName("gcm_reg_id")
	public String gcmRegId;

	@SerializedName("gcm_dev_id")
	public String gcmDevId;

	@SerializedName("common_id")
	public String commonId;

	/**
	 * Each message is itself a list of strings; this class does not fix the inner layout.
	 */
	public List<List<String>> messages;

	public void setCommonId(String commonId) {
		this.commonId = commonId;
	}

	public void setGcmDevId(String gcmDevId) {
		this.gcmDevId = gcmDevId;
	}

	public void setGcmRegId(String gcmRegId) {
		this.gcmRegId = gcmRegId;
	}

	public void setMessages(List<List<String>> messages) {
		this.messages = messages;
	}
}
