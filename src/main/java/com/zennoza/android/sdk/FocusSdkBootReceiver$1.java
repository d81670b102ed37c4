/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zennoza.android.sdk;

class FocusSdkBootReceiver$1 {
}
