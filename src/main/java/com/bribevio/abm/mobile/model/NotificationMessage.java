/*
 * Read-only message entry with text, a message id, a thumbnail reference and an int interval that
 * defaults to 0.
 */
package com.bribevio.abm.mobile.model;

public class NotificationMessage {

	private String message;
	private String messageId;
	private String notificationThumb;
	private int interval;

	public int getInterval() {
		return interval;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getNotificationThumb() {
		return notificationThumb;
	}

}
