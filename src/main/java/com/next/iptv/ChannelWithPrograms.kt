/*
 * Groups one channel's id and name with its list of ProgramView entries.
 */
package com.next.iptv

data class ChannelWithPrograms(
    val channelId: String,
    val channelName: String,
    val programs: List<ProgramView>
)
