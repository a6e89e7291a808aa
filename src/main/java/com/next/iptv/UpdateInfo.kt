/*
 * Parsed update-check answer: status, message, download URL and expected MD5.
 */
package com.next.iptv

data class UpdateInfo(
    val status: Int,
    val message: String,
    val url: String,
    val md5: String
)
