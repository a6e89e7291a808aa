/*
 * Holds one guide row's text fields; only the channel number is read-only.
 */
package com.next.iptv

data class EpgList(
    var epgChannelName: String,
    val epgchannelNumber: String,
    var epgchannelLogo: String,
    var epgKnowledgeOne: String,
    var epgKnowledgeTwo: String,
    var epgKnowledgeThree: String
)
