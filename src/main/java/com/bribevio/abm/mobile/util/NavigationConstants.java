/*
 * A request code, two string keys and a tracking flag, all held as mutable static fields visible
 * across the app.
 */
package com.bribevio.abm.mobile.util;

public class NavigationConstants {
    public static int destinationRequestCode = 301;
    public static boolean trackingEnabled = true;
    public static String destinationTitleKey = "destinationTitle";
    public static String distanceKey = "distanceToDestination";
}
