package com.next.iptv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppHost

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val host = AppHost()

    @Test
    fun serverErrorShowsTheServerErrorDialog() {
        host.server.failWith = 500
        host.launch()
        host.waitFor("the error dialog") { host.topDialog() != null }
        assertTrue(host.screen(), host.screen().contains("Server error"))
    }

    @Test
    fun unreachableServerShowsTheServerErrorDialog() {
        host.server.stop()
        host.launch()
        host.waitFor("the error dialog") { host.topDialog() != null }
        assertTrue(host.screen(), host.screen().contains("Server error"))
    }

    @Test
    fun unknownServerHostShowsTheDomainErrorDialog() {
        ServerSettings.baseUrl = "http://iptv-service.invalid/iptv/"
        host.launch()
        host.waitFor("the error dialog") { host.topDialog() != null }
        assertTrue(host.screen(), host.screen().contains("Server address not found"))
    }

    @Test
    fun signInWithStatusMinusOneShowsTheUpdateDialogAndLoadsNoCategories() {
        host.server.data.getAsJsonObject("update").addProperty("on_auth", true)
        val main = host.launch()
        host.waitFor("the update dialog") { host.topDialog() != null }
        assertTrue(host.screen(), host.screen().contains("Update available"))
        assertTrue(host.screen().contains("Update required"))
        // The extra 500 ms gives the app time to send any further requests, so the next line can
        // show that auth was the only atv.php command.
        host.idle(500)
        assertEquals(listOf("auth"), host.server.requests("/iptv/atv.php").map { it.body().get("cmd").asString })
        assertEquals(null, main.category)
    }
}
