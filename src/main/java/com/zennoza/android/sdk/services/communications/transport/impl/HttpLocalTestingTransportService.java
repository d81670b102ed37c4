package com.zennoza.android.sdk.services.communications.transport.impl;

import android.content.Context;

import com.zennoza.android.sdk.common.internal.utils.PackageUtils;
import com.zennoza.android.sdk.communications.transport.http.service.impl.HttpTransportService;
import com.zennoza.android.sdk.services.communications.transport.secure.LocalTestingSSLSocketFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * <p>
 * Transport service for local testing against a server running over SSL. The
 * host and port are read from the application's meta-data and the server
 * certificate is loaded from the bundled resource "/devServerFocus.crt".
 * </p>
 */
public class HttpLocalTestingTransportService extends HttpTransportService {

	/**
	 * Host of the local server, read from "fsdk_test_host". It stays null when that entry is
	 * absent.
	 */
	private String host;

	/**
	 * Port of the local server, read from "fsdk_test_port". It falls back to 80 when absent.
	 */
	private Integer port;

	private HttpLocalTestingTransportService() {
	}

	/**
	 * Gets the instance.
	 * 
	 * @return the instance
	 */

	public static HttpLocalTestingTransportService getInstance(Context context) {

		// Every call overwrites host and port on the one shared instance. The meta-data from the
		// most recent context is what later connections use.
		SingletonHolder.singletonInstance.host = PackageUtils.getApplicationMetaData(context,
				"fsdk_test_host", null);

		SingletonHolder.singletonInstance.port = PackageUtils.getApplicationMetaData(context,
				"fsdk_test_port", 80);

		return SingletonHolder.singletonInstance;
	}

	/**
	 * The Class SingletonHolder.
	 */

	private static class SingletonHolder {

		/**
		 * The Constant singletonInstance.
		 */

		private static final HttpLocalTestingTransportService singletonInstance = new HttpLocalTestingTransportService();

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

		LocalTestingSSLSocketFactory LocalTestingSSLSocketFactory = null;

		/**
		 * Loading the X.509 certificate for https to verify.
		 */

		CertificateFactory certificateFactory = null;

		try {

			// If X.509 is unavailable the factory stays null, certificate loading is skipped and
			// ca remains null.
			certificateFactory = CertificateFactory.getInstance("X.509");
		}
		catch (CertificateException e) {
		}

		// Reads the certificate bundled on the classpath at "/devServerFocus.crt" for each
		// connection that is opened.
		BufferedInputStream inputStream = new BufferedInputStream(
				HttpLocalTestingTransportService.class
						.getResourceAsStream("/devServerFocus.crt"));

		Certificate ca = null;

		if (certificateFactory != null) {

			try {

				// Only the first certificate in the resource is parsed. A parse failure closes the
				// stream and leaves ca null.
				ca = certificateFactory.generateCertificate(inputStream);
			}
			catch (CertificateException e) {
				if (inputStream != null) {
					inputStream.close();
				}
			}
		}

		KeyStore caKeyStore = null;

		try {

			caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// A KeyStore must be loaded before entries can be set. Loading with null creates an
			// empty in-memory store.
			caKeyStore.load(null, null);

			// Under the alias "ca" the store holds only the bundled certificate. Trust built from
			// it accepts chains rooted at that certificate.
			caKeyStore.setCertificateEntry("ca", ca);
		}
		catch (KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
		}

		TrustManagerFactory trustManagerFactory = null;

		try {

			String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

			// The factory is initialised from the single-entry store, so its trust managers trust
			// only the bundled certificate.
			trustManagerFactory = TrustManagerFactory.getInstance(defaultAlgorithm);

			// Create a TrustManager that trusts the CAs in our KeyStore
			trustManagerFactory.init(caKeyStore);
		}
		catch (NoSuchAlgorithmException | KeyStoreException e) {
		}

		if (trustManagerFactory != null) {
			try {
				LocalTestingSSLSocketFactory = LocalTestingSSLSocketFactory
						.newFactory(trustManagerFactory.getTrustManagers());
			}
			catch (KeyManagementException e) {
			}
		}

		URL url = new URL(String.format("https://%s:%s/%s/%s", this.host, this.port,
				"sdk/api", endPoint));

		/**
		 * Setting the connection configuration.
		 */

		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

		// The lambda can capture only an effectively final variable, so ca is copied here.
		final Certificate serverCertificate = ca;

		// The local test server's certificate need not match its host name.
		connection.setHostnameVerifier(new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession arg1) {

				// A match needs the peer's leaf certificate to equal the bundled one. Otherwise
				// the standard hostname check decides.
				if (serverCertificate != null) {
					try {
						Certificate[] peerCertificates = arg1.getPeerCertificates();
						if (peerCertificates != null && peerCertificates.length > 0
								&& serverCertificate.equals(peerCertificates[0])) {
							return true;
						}
					}
					catch (SSLPeerUnverifiedException e) {
					}
				}

				// Used when no bundled certificate was loaded, when the peer is unverified, or
				// when the leaf does not match.
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, arg1);
			}
		});

		connection.setSSLSocketFactory(LocalTestingSSLSocketFactory);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		// Every request is a POST with a body, so output must be enabled and response caching is
		// off.
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");

		return connection;
	}

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */

	public static void main(String args[]) throws IOException {

		System.out.println("Hello");

		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				"com/zennoza/android/sdk/communications/devServerFocus.crt"));

		System.out.println(in.toString());

		in.close();
	}

}
