package com.next.iptv

import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppHost

@RunWith(RobolectricTestRunner::class)
class PlayerErrorTest {
    @Test
    fun missingStreamShowsTheErrorNoticeAndRestartsThePlayer() {
        val host = AppHost()
        val main = host.startWithCategory(1)

        main.channel_change(2)
        host.waitFor("the error notice") { host.screen().contains("This channel cannot be played right now.") }
        assertTrue(host.server.requests("/streams/gone.mp4").isNotEmpty())
        // The listener stopped the failed item and asked to play again
        assertEquals(Player.STATE_IDLE, main.player!!.playbackState)
        assertTrue(main.player!!.playWhenReady)
        host.idle(3100)
        assertTrue("the notice closes after 3 s", !host.screen().contains("cannot be played"))
    }
}
