/*
 * One guide entry by channel id; start and stop stay unparsed strings.
 */
package com.next.iptv

data class Programme(
    val channelId: String,
    val title: String,
    val description: String,
    val start: String,
    val stop: String
)
