package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * Periodic check body: the stored category and its channel-list version.
 */
@Serializable
data class Deviceauthorizationcategoryversion(
    val cmd: String,
    val category: String,
    val version: String?,
    val brand: String,
    val model: String,
    val lang: String,
    val ethmac: String,
    val wifimac: String,
    val serialnumber: String,
    val deviceid: String,
    val swver: String,
    val applicationversion: String,
    val token: String?
)
