/*
 * Builds a display name from manufacturer and model, leaving out the manufacturer when the model
 * already starts with it; that check is case-sensitive.
 */
package com.zennoza.android.sdk.common.internal.utils;

public class DeviceUtils {

	public static String getDeviceName()
	{
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return StringUtils.capitalize(model);
		} else if (manufacturer.equalsIgnoreCase("HTC")) {
			return "HTC " + model;
		} else {
			return StringUtils.capitalize(manufacturer) + " " + model;
		}
	}

}
