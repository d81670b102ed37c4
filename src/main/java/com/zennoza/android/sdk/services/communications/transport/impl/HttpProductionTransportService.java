package com.zennoza.android.sdk.services.communications.transport.impl;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;

import com.zennoza.android.sdk.communications.transport.http.service.impl.HttpTransportService;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * <p>
 * Transport service used in production. This class uses the production URL.
 * </p>
 */

public class HttpProductionTransportService extends HttpTransportService {

	/**
	 * Instantiates a new http production transport service.
	 */

	private HttpProductionTransportService() {

	}

	/**
	 * Gets the single instance of HttpProductionTransportService.
	 * 
	 * @return single instance of HttpProductionTransportService
	 */

	public static HttpProductionTransportService getInstance() {

		return SingletonHolder.singletonInstance;
	}

	/**
	 * The Class SingletonHolder.
	 */

	private static class SingletonHolder {

		/**
		 * The Constant singletonInstance.
		 */

		private static final HttpProductionTransportService singletonInstance = new HttpProductionTransportService();

	}

	/**
	 * Open connection.
	 * 
	 * @param appContext
	 *            the application context
	 * @param endPoint
	 *            the end point
	 * @return the https url connection
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */

	@Override
	protected HttpsURLConnection openConnection(Context appContext, String endPoint)
			throws IOException {

		/**
		 * Preparing the URL request to POST.
		 */

		URL url = new URL(String.format("https://sdkapi.service.example/%s/%s",
				"sdk/api", endPoint));

		/**
		 * Setting connection configuration for the url.
		 */

		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

		// A handshake timeout of 0 means no timeout. The SSL session cache is used on API 8 and
		// above so sessions can be resumed across connections.
		connection
				.setSSLSocketFactory((SSLCertificateSocketFactory) SSLCertificateSocketFactory
						.getDefault(
								0,
								((Build.VERSION.SDK_INT) >= 8) ? new SSLSessionCache(appContext)
										: null));

		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		// All SDK calls are POSTs with a request body, which is why output is enabled and caching
		// is disabled.
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");

		return connection;
	}

}
