package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * Periodic check body of a NEXT TV: the stored category and its channel-list version.
 */
@Serializable
data class Deviceauthorizationcategoryversiontv(
    val cmd: String,
    val category: String,
    val version: String?,
    val brand: String,
    val model: String,
    val lang: String,
    val cid: String,
    val oemkey: String,
    val deviceid: String,
    val swver: String,
    val applicationversion: String,
    val token: String?
)
