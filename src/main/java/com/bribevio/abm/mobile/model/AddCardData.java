/*
 * Request body that carries only an integer id, set through setId.
 */
package com.bribevio.abm.mobile.model;

public class AddCardData {

	private int id;

	public void setId(int id) {
		this.id = id;
	}
}
