package com.next.iptv

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request with the given User-Agent ("BRAND MODEL" for the server calls).
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    /**
     * header() replaces any User-Agent already on the request instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
