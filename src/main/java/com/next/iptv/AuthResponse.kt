/*
 * Models an atv.php reply where every key may be absent (defaults null), and list stays raw JSON
 * for callers to interpret.
 */
package com.next.iptv

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AuthResponse(
    val status: Int? = null,
    val message: String? = null,
    val url: String? = null,
    val md5: String? = null,
    var token: String? = null,
    val check_update: Int? = null,
    val list: JsonElement? = null,
    val category: Int? = null
)
