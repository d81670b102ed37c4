/*
 * Response with a session id, a user GUID and the isMUUser flag, exposed through getters only.
 */
package com.bribevio.abm.mobile.model;

public class User extends GenericResponse {

	private boolean isMUUser;
	private String UserGUID;
	private String sessionID;

	public String getSessionID() {
		return sessionID;
	}
	public String getUserGUID() {
		return UserGUID;
	}
	public boolean isMUUser() {
		return isMUUser;
	}

}
