/*
 * Lets a type report how many items it currently holds.
 */
package com.bribevio.abm.mobile.ui.adapter;

public interface Countable {
    int getCount();
}
