/*
 * Checks the splash while offline: the warning dialog shows at once, the video ending alone opens
 * nothing, and only the network coming back opens the main screen and finishes the splash.
 */
package com.next.iptv

import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppHost

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Test
    fun offlineSplashWarnsAndOpensTheMainScreenOnceVideoAndNetworkAreThere() {
        val host = AppHost()
        // The network is cut before the splash is built, so the splash starts with no internet.
        host.setOnline(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(host.screen(), host.topDialog()!!.isShowing)
        assertTrue(host.screen().contains("No internet connection"))

        // Ends the video by hand through its completion listener, as Robolectric plays no video.
        shadowOf(splash.findViewById<VideoView>(R.id.splash_video)).onCompletionListener.onCompletion(null)
        assertNull("no main screen while offline", shadowOf(splash).nextStartedActivity)

        host.setOnline(true)
        // Lets the main looper run what the network callbacks posted.
        host.idle(100)
        assertFalse(host.topDialog()?.isShowing ?: false)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
