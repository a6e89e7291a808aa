package com.next.iptv

/**
 * Always returns null, so callers get no channel list after any exception.
 */
internal suspend fun MainActivity.logPostToAtvPhpChannelError(e: Exception) : ArrayList<ChannelResult>? {
    e.toString()
    return null
}
