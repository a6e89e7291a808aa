/*
 * Serializable holder for an auth response with update-check time, category version, status,
 * message, url, md5 and token.
 */
package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from decoded input stay null instead of failing.
 */
@Serializable
data class AuthResponseupdatetime(
    val check_update: Long? = null,
    val channel: Int? = null,
    val category: Int? = null,
    val category_ver: String? = null,
    val status: Int? = null,
    val message: String? = null,
    val url: String? = null,
    val md5: String? = null,
    val token: String? = null
) {
    companion object
}
