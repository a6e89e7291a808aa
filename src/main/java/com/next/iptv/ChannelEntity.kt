/*
 * Holds one channel as an id paired with a single display name.
 */
package com.next.iptv

data class ChannelEntity(
    val id: String,
    val displayName: String
)
