/*
 * Marker interface that groups list rows and adds nothing to ItemTypeProvider.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ItemTypeProvider;

public interface ListRow extends ItemTypeProvider {
}
