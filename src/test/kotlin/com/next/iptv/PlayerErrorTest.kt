package com.next.iptv

import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppHost

@RunWith(RobolectricTestRunner::class)
class PlayerErrorTest {
    @Test
    fun hlsChannelPlaysWithItsFormatAndAMissingStreamShowsTheErrorNoticeThatClosesForTheRemote() {
        val host = AppHost()
        val main = host.startWithCategory(1)

        // The HLS channel: its playlist, then the segment it names; the info bar shows the stream's format
        listOf(main.ch_resolution, main.ch_video_codec, main.ch_audio_codec).forEach { it.text = "" }
        main.channel_change(1)
        host.waitFor("the HLS channel") {
            // Waits for READY on this exact URL, so the earlier channel's ready state cannot pass
            // the wait.
            main.player!!.playbackState == Player.STATE_READY && main.player!!.currentMediaItem?.localConfiguration?.uri.toString() == main.channels[1]["url"]
        }
        assertTrue(main.channels[1]["url"]!!.endsWith(".m3u8"))
        // The segment request shows the playlist was followed, not only fetched.
        assertTrue(host.server.requests("/streams/sports2/live0.ts").isNotEmpty())
        assertNull(main.player!!.playerError)
        // The three fields were blanked before the switch, so these values come from this stream's
        // format.
        assertEquals(listOf("160X90", "H.264", "AAC"), listOf(main.ch_resolution, main.ch_video_codec, main.ch_audio_codec).map { it.text.toString() })

        main.channel_change(2)
        host.waitFor("the error notice") { host.screen().contains("This channel cannot be played right now.") }
        // The request was made, so the error comes from the server's answer.
        assertTrue(host.server.requests("/streams/gone.mp4").isNotEmpty())
        // The listener stopped the failed item and asked to play again
        assertEquals(Player.STATE_IDLE, main.player!!.playbackState)
        // Idle with playWhenReady still true: the item was stopped and play was requested again.
        assertTrue(main.player!!.playWhenReady)
        host.idle(3100)
        assertTrue("the notice closes after 3 s", !host.screen().contains("cannot be played"))
        // The failed item stays stopped, so the remote's CH+ reaches the main screen and plays the next channel
        host.key("CHANNEL_UP")
        host.waitFor("the next channel") {
            main.player!!.playbackState == Player.STATE_READY && main.player!!.currentMediaItem?.localConfiguration?.uri.toString() == main.channels[0]["url"]
        }
        assertTrue(!host.screen().contains("cannot be played"))
    }
}
