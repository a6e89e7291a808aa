/*
 * Returns the given channel list unchanged as the function's result.
 */
package com.next.iptv

suspend fun MainActivity.postChannelResultList(resultObjList: ArrayList<ChannelResult>) : ArrayList<ChannelResult>? {
    return resultObjList
}
