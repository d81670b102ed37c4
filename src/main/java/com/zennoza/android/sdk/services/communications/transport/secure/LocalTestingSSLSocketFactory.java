/*
 * Builds an SSLSocketFactory whose certificate checks use trust managers chosen by the caller. It
 * forwards every socket-creation call and cipher-suite query to the factory of an SSLContext
 * initialised with those managers. Callers get an instance through newFactory and can use it
 * wherever a standard SSLSocketFactory is expected. Every socket it creates passes through
 * treatedSocket before it is returned.
 */
package com.zennoza.android.sdk.services.communications.transport.secure;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class LocalTestingSSLSocketFactory extends
		SSLSocketFactory {

	/**
	 * Delegate built in the constructor from the SSLContext; every override below forwards to it.
	 */
	SSLSocketFactory factory;

	private LocalTestingSSLSocketFactory(TrustManager[] trustManagers) throws KeyManagementException {

		SSLContext context;
		try {
			context = SSLContext.getInstance("SSL");
			// The null key managers and null SecureRandom let the installed providers supply their
			// defaults, so only trust checking comes from trustManagers.
			context.init(null, trustManagers, null);

			factory = context.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
		}

	}

	public static LocalTestingSSLSocketFactory newFactory(final TrustManager[] trustManagers) throws KeyManagementException {

		return new LocalTestingSSLSocketFactory(trustManagers);

	}

	/**
	 * Single hook that every created socket passes through. It returns the socket unchanged, so
	 * any per-socket setup would belong here.
	 */
	private Socket treatedSocket(final Socket socket) {
		return socket;
	}

	@Override
	public Socket createSocket(final String host, final int port) throws IOException {
		return treatedSocket(factory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException {
		return treatedSocket(factory.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(final InetAddress host, final int port) throws IOException {
		return treatedSocket(factory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
	
		return treatedSocket(factory.createSocket(address, port, localAddress, localPort));
	}

	@Override
	public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
	
		// Layers TLS over a socket that is already connected; autoClose decides whether closing
		// the TLS socket also closes the underlying one.
		return treatedSocket(factory.createSocket(socket, host, port, autoClose));
	}

	@Override
	public String[] getDefaultCipherSuites() {
		
		return factory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		
		return factory.getSupportedCipherSuites();
	}

}
