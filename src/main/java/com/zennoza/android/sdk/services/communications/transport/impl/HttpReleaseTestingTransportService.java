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
 * Transport service for release testing (the "sandbox" environment). This
 * class uses the URL for release testing.
 * </p>
 */

public class HttpReleaseTestingTransportService extends HttpTransportService {

	/**
	 * Gets the single instance of HttpReleaseTestingTransportService.
	 * 
	 * @return single instance of HttpReleaseTestingTransportService
	 */

	public static HttpReleaseTestingTransportService getInstance() {

		return SingletonHolder.singletonInstance;
	}

	/**
	 * The Class SingletonHolder.
	 */

	private static class SingletonHolder {

		/**
		 * The Constant singletonInstance.
		 */

		private static final HttpReleaseTestingTransportService singletonInstance = new HttpReleaseTestingTransportService();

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

		URL url = new URL(String.format("https://releasesdkapi.service.example/%s/%s",
				"sdk/api", endPoint));

		/**
		 * Setting connection configuration for the url.
		 */

		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

		// A 1000 ms handshake timeout applies to the sandbox. The session cache is used on API 8
		// and above.
		connection
				.setSSLSocketFactory((SSLCertificateSocketFactory) SSLCertificateSocketFactory
						.getDefault(
								1000,
								((Build.VERSION.SDK_INT) >= 8) ? new SSLSessionCache(appContext)
										: null));

		connection.setDoInput(true);
		connection.setDoOutput(true);
		// The same POST configuration as production, set in a different order. The order is not
		// significant before connect.
		connection.setRequestMethod("POST");
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "Keep-Alive");

		return connection;
	}
}
