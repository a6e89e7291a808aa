/*
 * Pairs a channel id with a mutable list of display names.
 */
package com.next.iptv

data class ChannelEpg(
    val id: String,
    val displayNames: MutableList<String>
)
