/*
 * Marker type for list entries, adding nothing to ItemTypeProvider.
 */
package com.bribevio.abm.mobile.ui;

public interface ListItem extends ItemTypeProvider {

}
