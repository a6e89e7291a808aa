/*
 * Calls mainActivity.showDialog with the activity itself; run suspends, so it must be called from
 * a coroutine.
 */
package com.next.iptv

class ShowNoInternetDialog1(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.showDialog(mainActivity)
    }
}
