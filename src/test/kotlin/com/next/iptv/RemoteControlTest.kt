/*
 * Drives MainActivity with remote-control keys through AppHost. It covers channel up and down,
 * typed channel numbers, the floating menu opened by BACK, category switching, an offline pick and
 * the channel search. Each test gets its own instance of the class, so main starts fresh on
 * category 0 with its first channel, news1, playing. The menu helper reaches any of the four menu
 * buttons, whichever one has focus when the menu opens.
 */
package com.next.iptv

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppHost

@RunWith(RobolectricTestRunner::class)
class RemoteControlTest {
    private val host = AppHost()
    /**
     * JUnit creates one instance per test, so each test starts from its own activity on the first
     * category.
     */
    private val main = host.startWithCategory(0)

    /**
     * Only the stream's file name is compared, for example news2.mp4.
     */
    private fun playing() = main.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().substringAfterLast('/')

    private fun menuFocus() = host.topDialog()!!.currentFocus!!.id

    /** BACK opens the floating menu; D-pad down to the button [id], then press it. */
    private fun menu(id: Int) {
        host.key("BACK")
        // The menu has four buttons in a ring, so at most four steps down reach any target. Once
        // the target has focus, the check stops further moves.
        repeat(4) { if (menuFocus() != id) host.key("DPAD_DOWN") }
        host.key("DPAD_CENTER")
    }

    @Test
    fun channelKeysZapAndWrapAround() {
        // From channel 0, CH+ plays channel 1, News Two, and updates the name shown on screen.
        host.key("CHANNEL_UP")
        assertEquals("news2.mp4", playing())
        assertEquals("News Two", main.binding.chName.text.toString())
        host.key("CHANNEL_DOWN")
        // Two CH- presses from channel 1 go to channel 0 and then wrap to the last channel,
        // Weather.
        host.key("CHANNEL_DOWN")
        assertEquals("weather.mp4", playing())
    }

    @Test
    fun typedNumberPlaysThatChannelOrSaysItIsNotThere() {
        host.key("2")
        assertEquals("2", main.binding.channelNumarotor!!.text.toString())
        // Just over 2 s after the last digit, the typed number is played.
        host.idle(2100)
        assertEquals("news2.mp4", playing())
        host.key("1")
        host.key("2")
        host.idle(2100)
        // The digits build 12. With only three channels there is no channel 12, so the message
        // shows and playback stays on news2.
        assertEquals("Channel not found", main.binding.channelNumarotor!!.text.toString())
        assertEquals("news2.mp4", playing())
        host.idle(2100)
        // The number display hides after another 2 s.
        assertEquals(View.GONE, main.binding.channelNumarotor!!.visibility)
    }

    @Test
    fun backOpensTheMenuWhoseFocusRingFollowsTheDpad() {
        host.key("BACK")
        val ring = listOf(R.id.frmYesFloating, R.id.frmMenuKategoriFloating, R.id.frmMenuFloating, R.id.frmSearchFloating)
        val labels = listOf(R.id.closeText, R.id.categoryText, R.id.epgText, R.id.searchText)
        // The starting focus is read rather than assumed, and every later position is counted from
        // it.
        val first = ring.indexOf(menuFocus())
        for (step in 1..4) {
            host.key("DPAD_DOWN")
            // Each down moves one place along the ring, i = (first + step) % 4. After four steps,
            // focus is back at the start.
            val i = (first + step) % 4
            assertEquals(ring[i], menuFocus())
            // The focused button's label is the enlarged one
            assertEquals(1.8f, host.topDialog()!!.findViewById<TextView>(labels[i]).scaleX)
            // (i + 3) % 4 is the button just left, whose label must shrink back to normal size.
            assertEquals(1.0f, host.topDialog()!!.findViewById<TextView>(labels[(i + 3) % 4]).scaleX)
        }
        host.key("DPAD_UP")
        // After four steps, focus is back at first, so one up lands on the button before it,
        // (first + 3) % 4.
        assertEquals(ring[(first + 3) % 4], menuFocus())
    }

    @Test
    fun menuOpensTheGuideAndBackClosesIt() {
        menu(R.id.frmMenuFloating)
        host.waitFor("the guide") { main.supportFragmentManager.findFragmentById(R.id.fragment_container) != null }
        // Opening the guide closes the menu dialog.
        assertNull(host.topDialog())
        host.key("BACK")
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }

    @Test
    fun closeStoresChannelAndPositionAndFinishes() {
        host.key("CHANNEL_UP")
        menu(R.id.frmYesFloating)
        // A second press comes after the menu has closed with the app
        host.key("DPAD_CENTER")
        host.waitFor("the end") { main.isFinishing }
        assertNull(host.topDialog())
        runBlocking {
            // Closing stores channel index 1 and its name, and saves position 1 under category
            // "1".
            assertEquals(1, main.channelManager.channelNumberFlow.first())
            assertEquals("News Two", main.channelManager.channelNameFlow.first())
            assertEquals(1, main.dataStoreManager.getLastPosition("1"))
        }
    }

    @Test
    fun closeWithAStoredCategoryThatIsNotListedStoresTheChannelAndFinishes() {
        host.key("CHANNEL_UP")
        // Category 9 is not among the server's categories.
        runBlocking { main.categoryManager.storeCategory(9, "Gone") }
        menu(R.id.frmYesFloating)
        host.waitFor("the end") { main.isFinishing }
        runBlocking {
            assertEquals("News Two", main.channelManager.channelNameFlow.first())
            // No position is saved for the unlisted category, so reading it gives 0.
            assertEquals(0, main.dataStoreManager.getLastPosition("9"))
        }
    }

    @Test
    fun switchingCategoryAndBackReturnsToTheSavedPosition() {
        host.key("CHANNEL_UP")
        host.key("CHANNEL_UP")
        menu(R.id.frmMenuKategoriFloating)
        host.waitFor("the picker") { host.screen().contains("Categories") }
        // Down, then select, picks the second category, Sports, which starts at its first channel.
        host.key("DPAD_DOWN")
        host.key("DPAD_CENTER")
        host.waitFor("the Sports channels") { main.channels[0]["name"] == "Sports One" && playing() == "sports1.mp4" }
        assertTrue(host.screen().contains("[toast] Sports activated"))

        menu(R.id.frmMenuKategoriFloating)
        host.waitFor("the picker") { host.screen().contains("Categories") }
        // Select on the first entry returns to News, which resumes at its saved position 2,
        // weather.mp4.
        host.key("DPAD_CENTER")
        host.waitFor("the News channels") { main.channels[0]["name"] == "News One" && playing() == "weather.mp4" }
        assertEquals(2, main.channel_last)
    }

    @Test
    fun offlinePickShowsTheWarningAndTheMenuReturnsOnceOnline() {
        menu(R.id.frmMenuKategoriFloating)
        host.waitFor("the picker") { host.screen().contains("Categories") }
        // Going offline after the picker opens makes the pick fail with a warning, and playback
        // stays on news1.
        host.setOnline(false)
        host.key("DPAD_DOWN")
        host.key("DPAD_CENTER")
        host.waitFor("the warning") { host.screen().contains("No internet connection") }
        assertEquals("news1.mp4", playing())
        host.setOnline(true)
        // Once the device is back online, the warning closes and the floating menu is shown again.
        host.waitFor("the menu") { host.topDialog()?.findViewById<View>(R.id.frmYesFloating) != null }
        assertTrue(!host.screen().contains("No internet connection"))
    }

    @Test
    fun searchListsMatchingChannelsAndPlaysThePickedOne() {
        menu(R.id.frmSearchFloating)
        assertEquals(View.VISIBLE, main.binding.searchBarCoordiantorlayout!!.visibility)
        host.type("xyz")
        // When nothing matches, the result list is hidden.
        assertEquals(View.GONE, main.searchResultsListView.visibility)

        // The query is cleared so that the next typed text is not appended to xyz.
        main.binding.searchBar!!.setQuery("", false)
        host.type("news")
        // The query news matches News One and News Two, but not Weather.
        assertEquals(2, main.searchResultsListView.count)
        assertEquals(listOf("News One", "News Two"), (0..1).map { (main.searchResultsListView.getItemAtPosition(it) as ChannelSearch).name })
        host.key("DPAD_DOWN")
        host.key("DPAD_DOWN")
        // Two downs, then select, play the second result, News Two, and close the search bar.
        host.key("DPAD_CENTER")
        assertEquals("news2.mp4", playing())
        assertEquals(View.GONE, main.binding.searchBarCoordiantorlayout!!.visibility)
        assertNotNull(main.channels)
    }
}
