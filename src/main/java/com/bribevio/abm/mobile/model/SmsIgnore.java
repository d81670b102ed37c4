/*
 * Response holding two lists of SmsSubIgnore entries, orIgnore and andIgnore, plus a single ignore
 * string; the getters and setters pass the stored references in and out unchanged.
 */
package com.bribevio.abm.mobile.model;

import java.util.List;

public class SmsIgnore extends GenericResponse {

	private List<SmsSubIgnore> orIgnore;
	private List<SmsSubIgnore> andIgnore;
	private String ignore;

	public List<SmsSubIgnore> getAndIgnore() {
		return andIgnore;
	}

	public String getIgnore() {
		return ignore;
	}

	public List<SmsSubIgnore> getOrIgnore() {
		return orIgnore;
	}

	public void setAndIgnore(List<SmsSubIgnore> andIgnore) {
		this.andIgnore = andIgnore;
	}

	public void setIgnore(String ignore) {
		this.ignore = ignore;
	}

	public void setOrIgnore(List<SmsSubIgnore> orIgnore) {
		this.orIgnore = orIgnore;
	}
}
