/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.bribevio.abm.mobile.ui.widget;

class PlaceholderTwo {
}
