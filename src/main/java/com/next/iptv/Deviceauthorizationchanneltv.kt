package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * Channel-list request of a NEXT TV for one category.
 */
@Serializable
data class Deviceauthorizationchanneltv(
    val cmd: String,
    val category: String,
    val brand: String,
    val model: String,
    val lang: String,
    val cid: String,
    val oemkey: String,
    val deviceid: String,
    val swver: String,
    val applicationversion: String,
    val token: String? = null
)
