/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.zennoza.android.sdk;

public class FocusSdkPackageReceiver {
}
