/*
 * Contract for objects that report an integer item type.
 */
package com.bribevio.abm.mobile.ui;

public interface ItemTypeProvider {
    int getItemType();
}
