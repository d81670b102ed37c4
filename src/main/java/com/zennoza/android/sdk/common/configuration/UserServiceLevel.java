package com.zennoza.android.sdk.common.configuration;

/**
 * Constants run from fewest to most enabled services.
 */
public enum UserServiceLevel
{
	/**
	 * Indicates the Service Configuration for all the services are disabled.
	 */
	ALL_SERVICES_OFF,

	/**
	 * Indicates the Service Configuration for all the services other than background tracking are disabled.
	 */
	LOCATION_SERVICES_OFF,

	/**
	 * Indicates the Service Configuration for background tracking service is disabled.
	 */
	BACKGROUND_TRACKING_OFF,

	/**
	 * Indicates that all the services according to the Service Configuration are enabled. 
	 */
	ALL_SERVICES_ON
}
