package com.next.iptv;


import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class UnsafeOkHttpClient {

	/**
	 * Builds an OkHttpClient whose certificate chains are checked by the platform's default trust
	 * managers and whose host names go through TrustAllHostnameVerifier. Returns null if any step
	 * throws, so callers must handle a null client.
	 */
	public static OkHttpClient getUnsafeOkHttpClient() {
		try {
			// Use the platform's default trust managers to validate certificate chains
			final TrustManagerFactory trustManagerFactory =
				TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted certificates.
			trustManagerFactory.init((KeyStore) null);
			final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

			// Install the default trust managers
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new SecureRandom());

			// Create an ssl socket factory with the default trust managers
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
			// Assumes the first default trust manager is an X509TrustManager; OkHttp needs it
			// paired with the socket factory.
			final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

			return new OkHttpClient.Builder()
				.sslSocketFactory(sslSocketFactory, trustManager)
				.hostnameVerifier(new TrustAllHostnameVerifier())
				.build();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// Checks the host name with the platform's default verifier
	public static boolean isHostnameTrusted(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
