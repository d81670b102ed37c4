/*
 * Response that adds an unread count, an int that reads 0 when unset.
 */
package com.bribevio.abm.mobile.model;

public class NotificationCount extends GenericResponse {

	private int unread;

	public int getUnread() {
		return unread;
	}

}
