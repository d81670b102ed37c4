/*
 * Request body carrying a single comments string, set through setComments.
 */
package com.bribevio.abm.mobile.model;

public class FeedbackData {

	private String comments;

	public void setComments(String comments) {
		this.comments = comments;
	}

}
