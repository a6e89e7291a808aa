/*
 * Resume step whose suspend run does no work when called.
 */
package com.next.iptv

internal class MainActivityOnResume1() {
    suspend fun run() {
    }
}
