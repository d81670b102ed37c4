/*
 * Contract for rows that report an integer row type through getRowType.
 */
package com.bribevio.abm.mobile.ui.items;

public interface RowType {
    int getRowType();
}
