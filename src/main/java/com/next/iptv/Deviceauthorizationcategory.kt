/*
 * Serializable record of a device's brand, model, MAC addresses, serial, ids and software
 * versions, plus an optional token.
 */
package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * When decoding, every field but token must be present; token defaults to null when missing.
 */
@Serializable
data class Deviceauthorizationcategory(
    val cmd: String,
    val brand: String,
    val model: String,
    val lang: String,
    val ethmac: String,
    val wifimac: String,
    val serialnumber: String,
    val deviceid: String,
    val swver: String,
    val applicationversion: String,
    val token: String?=null
)
