/*
 * Sets the process-wide default SSL socket factory for HttpsURLConnection. The factory is built
 * from a TLS context that uses the platform's default trust managers. Those trust managers are
 * created once and kept in a static field, while a new context and socket factory are made on
 * every call.
 */
package com.altatra.ksmaster.util;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertificates implements X509TrustManager {
	private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};
	private static TrustManager[] trustManagers;

	@Override
	public void checkClientTrusted(
			java.security.cert.X509Certificate[] chain, String authType) {

	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {

	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return acceptedIssuers;
	}

	public static void useDefaultTrustManagers() {
		// Use the platform's trust managers to validate certificate chains
		if (trustManagers == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// Passing a null KeyStore makes the factory load the platform's default
				// certificate store.
				factory.init((KeyStore) null);
				// If creating the factory throws, the field stays null, so the next call tries
				// again.
				trustManagers = factory.getTrustManagers();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			}
		}
		SSLContext context = null;
		try {
			context = SSLContext.getInstance("TLS");
			// The null key managers mean no client certificate is offered. If trustManagers is
			// still null, SSLContext.init uses its provider's default trust managers.
			context.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		// This affects every HttpsURLConnection opened in the process after this call, not only
		// ones made by this class.
		HttpsURLConnection
		.setDefaultSSLSocketFactory(context.getSocketFactory());
	}

}
