/*
 * Offer subtype whose getPoints override returns the points field declared in this class.
 */
package com.bribevio.abm.mobile.model;

public class ExclusiveOffer extends Offer {
	private int points;

	@Override
	public int getPoints() {
		return points;
	}

}
