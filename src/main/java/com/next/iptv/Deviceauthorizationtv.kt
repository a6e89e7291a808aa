/*
 * Bundles nine device and app identity strings into one serializable record.
 */
package com.next.iptv

import kotlinx.serialization.Serializable

/**
 * No field has a default or is nullable, so decoding needs all nine keys.
 */
@Serializable
data class Deviceauthorizationtv(
    val cmd: String,
    val brand: String,
    val model: String,
    val lang:String,
    val cid : String,
    val oemkey: String,


    val deviceid: String,
    val swver : String,

    val applicationversion : String
)
