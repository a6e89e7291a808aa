/*
 * Logs the exception under ATV_PHP_CHANNEL and returns null, no channels.
 */
package com.next.iptv

import android.util.Log

internal suspend fun MainActivity.logPostToAtvPhpChannelError(e: Exception) : ArrayList<ChannelResult>? {
    Log.e("ATV_PHP_CHANNEL", e.toString())
    return null
}
