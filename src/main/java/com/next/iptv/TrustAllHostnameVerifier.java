/*
 * Delegates each hostname check to UnsafeOkHttpClient.isHostnameTrusted, which asks the platform's
 * default HttpsURLConnection verifier.
 */
package com.next.iptv;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return UnsafeOkHttpClient.isHostnameTrusted(hostname, session);
	}
}
