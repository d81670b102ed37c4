package com.bribevio.abm.mobile.model;

/**
 * Request body that marks the offer of the id as a favourite or not.
 */
public class FavouriteData extends GenericData {
	private boolean favourite;

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}
}
