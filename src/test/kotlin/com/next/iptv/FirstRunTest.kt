/*
 * Follows a first launch with no stored category through the picker, the server calls and the
 * first stream. Then a second launch must skip the picker and resume at a saved position. The
 * AppHost server records every request, so the test reads back the commands, headers and tokens
 * the app sent.
 */
package com.next.iptv

import android.os.Build
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppHost

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val host = AppHost()
    private val server = host.server

    private fun playing(main: MainActivity) = main.player?.currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun firstRunPicksACategoryAndALaterStartReopensItAtItsSavedPosition() {
        val main = host.launch()
        host.waitFor("the category picker") { host.topDialog() != null }
        assertTrue(host.screen().contains("News\n") && host.screen().contains("Sports\n"))

        // Select takes the focused first entry, News.
        host.key("DPAD_CENTER")
        host.waitFor("the channels") { main.channels.size == 3 && main.player?.currentMediaItem != null }
        assertEquals(listOf("News One", "News Two", "Weather"), main.channels.map { it["name"] })
        // The lcn numbers follow the list order, starting at 1.
        assertEquals(listOf("1", "2", "3"), main.channels.map { it["lcn"] })
        assertEquals("${server.root()}/streams/news1.mp4", playing(main))
        assertEquals("${server.root()}/logos/news1.png", main.channels[0]["logo_url"])

        // The server saw the device sign in, then the issued token on the later calls
        val calls = server.requests("/iptv/atv.php")
        // Sign-in comes first, because the token it returns is sent with the category and channel
        // calls.
        assertEquals(listOf("auth", "category", "channel"), calls.map { it.body().get("cmd").asString })
        assertEquals("${Build.BRAND} ${Build.MODEL}", calls[0].userAgent())
        assertEquals("tok-1", calls[2].body().get("token").asString)
        // Picking the first entry sends category id "1".
        assertEquals("1", calls[2].body().get("category").asString)

        // Each channel plays with its own Referer and User-Agent
        main.channel_change(1)
        host.waitFor("the stream request") { server.requests("/streams/news2.mp4").isNotEmpty() }
        val stream = server.requests("/streams/news2.mp4")[0]
        assertEquals("StandIn/1.0", stream.userAgent())
        assertEquals("http://127.0.0.1/", stream.referer())

        // Saved positions are keyed by category id. Position 2 is the third channel, Weather.
        runBlocking { main.dataStoreManager.updateLastPosition("1", 2) }
        main.finish()
        host.idle(200)

        val again = host.launch()
        host.waitFor("the stored category") { again.channels.size == 3 && again.player?.currentMediaItem != null }
        // The stored category is reused on this launch, so no picker dialog is open.
        assertNull("no picker on a later start", host.topDialog())
        assertEquals(2, again.channel_last)
        assertEquals("${server.root()}/streams/weather.mp4", playing(again))
    }
}
