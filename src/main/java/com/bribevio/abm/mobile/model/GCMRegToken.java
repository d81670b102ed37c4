/*
 * Request body carrying one notification id, set through setNotificationId.
 */
package com.bribevio.abm.mobile.model;

public class GCMRegToken {

	private String notificationId;

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

}
