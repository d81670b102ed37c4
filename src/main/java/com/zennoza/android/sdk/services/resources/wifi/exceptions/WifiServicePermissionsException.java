package com.zennoza.android.sdk.services.resources.wifi.exceptions;

/**
 * Represents a custom Wi-Fi service exception. Thrown when permissions are not available
 *
 */

public class WifiServicePermissionsException extends RuntimeException {

	private static final long	serialVersionUID	= 1266879256412480699L;

	public WifiServicePermissionsException(String missingRequiredPermissionManifest) {
		// The message puts the given permission name inside single quotes.
		super(String.format("Required permission missing in manifest file: '%s'", missingRequiredPermissionManifest));
	}

}
