package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ItemTypeProvider;

/**
 * Marker interface that groups OfferEntryItem and LabelItem rows under one list type.
 */
public interface OfferRow extends ItemTypeProvider {

}
