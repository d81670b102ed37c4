package com.zennoza.android.sdk.services.communications.transport;

import android.content.Context;

import com.zennoza.android.sdk.common.internal.utils.PackageUtils;
import com.zennoza.android.sdk.common.internal.utils.StringUtils;
import com.zennoza.android.sdk.communications.transport.http.service.IHttpTransportService;
import com.zennoza.android.sdk.services.communications.transport.impl.HttpLocalTestingTransportService;
import com.zennoza.android.sdk.services.communications.transport.impl.HttpProductionTransportService;
import com.zennoza.android.sdk.services.communications.transport.impl.HttpReleaseTestingTransportService;
import com.zennoza.android.sdk.services.communications.transport.impl.HttpTestTransportService;

/**
 * The Class TransportServiceManager.
 */

public class TransportServiceManager {

	/**
	 * Instantiates a new transport service manager.
	 */

	private TransportServiceManager() {

	}

	/**
	 * Gets the service.
	 *
	 * @param context the context
	 * @return the service
	 */

	public static IHttpTransportService getService(Context context) {

		/**
		 * It builds using the mode specified from the meta-data.
		 */

		final String environment = PackageUtils.getApplicationMetaData(context,
				"focus_env", null);

		// A null, empty or "prod" (any case) value selects production, so an app with no
		// "focus_env" meta-data talks to the production service.
		if (!StringUtils.isEmpty(environment) && !"prod".equalsIgnoreCase(environment)) {

			/**
			 * Build for local-testing.
			 */

			if ("local".equalsIgnoreCase(environment)) {

				// "local" is matched ignoring case. The host and port for it are read from
				// meta-data on every call.
				return HttpLocalTestingTransportService.getInstance(context);
			}
			else if ("sandbox".equalsIgnoreCase(environment)) {

				return HttpReleaseTestingTransportService.getInstance();
			}
			else {
				// Any other non-empty value, including a misspelled one, gets the mock transport.
				// That mock returns only preloaded responses and fails otherwise.
				return HttpTestTransportService.getInstance(context);
			}
		}
		else {

			/**
			 * Default
			 *
			 * Build for release.
			 */

			return HttpProductionTransportService.getInstance();
		}
	}
}
