/*
 * Interface grouping row items. It adds no methods to ItemTypeProvider.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ItemTypeProvider;

public interface RowItem extends ItemTypeProvider {
}
