package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * Channel-list request for one category; the category body plus the category id.
 */
@Serializable
data class Deviceauthorizationchannel(
    val cmd: String,
    val category: String,
    val brand: String,
    val model: String,
    val lang: String,
    val ethmac: String,
    val wifimac: String,
    val serialnumber: String,
    val deviceid: String,
    val swver: String,
    val applicationversion: String,
    val token: String? = null
)
