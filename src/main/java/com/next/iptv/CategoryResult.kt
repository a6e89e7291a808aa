package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * The JSON must contain id, name and ver; epg and epg_refresh may be absent.
 */
@Serializable
data class CategoryResult(
    val id: Int,   // Kategori ID
    val name: String?,
    val ver: String,   // Sürüm (String olarak alıyoruz)
    val epg: String? = null, // EPG URL
    val epg_refresh: Int? = 0 // EPG Yenileme Süresi
)
