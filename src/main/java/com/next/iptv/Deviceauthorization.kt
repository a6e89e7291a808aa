package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * Sign-in body of a device that is not a NEXT TV; the server issues the token.
 */
@Serializable
data class Deviceauthorization(
    val cmd: String,
    val brand: String,
    val model: String,
    val lang: String,
    val ethmac: String,
    val wifimac: String,
    val serialnumber: String,
    val deviceid: String,
    val swver: String,
    val applicationversion: String
)
