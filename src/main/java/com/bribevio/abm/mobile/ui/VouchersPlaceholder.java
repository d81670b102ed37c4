/*
 * Empty package-private class with no fields or methods.
 */
package com.bribevio.abm.mobile.ui;

class VouchersPlaceholder {
}
