/*
 * Plain record holding a channel's number, name and link, all as strings.
 */
package com.next.iptv

data class ChannelSearch(
    val number: String,
    val name: String,
    val link: String
)
