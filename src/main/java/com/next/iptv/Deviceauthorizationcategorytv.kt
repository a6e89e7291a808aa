/*
 * Holds a record of device and app string fields that kotlinx.serialization can encode and decode.
 */
package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * Only token may be absent when decoding, since it defaults to null.
 */
@Serializable
data class Deviceauthorizationcategorytv(
    val cmd: String,
    val brand: String,
    val model: String,
    val lang: String,
    val cid: String,
    val oemkey: String,
    val deviceid: String,
    val swver: String,
    val applicationversion: String,
    val token: String? = null,
)
