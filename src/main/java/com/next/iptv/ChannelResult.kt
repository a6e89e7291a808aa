/*
 * Serializable channel record: a required name plus optional url, logo, referrer and useragent.
 */
package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * Omitted logo decodes as an empty string; other omitted optional fields decode as null.
 */
@Serializable
 data class ChannelResult(
    val name: String,
    val url: String? = null,
    val logo: String? = "",
    val referrer: String? = null,
    val useragent: String? = null

)
