/*
 * Drives MainActivity through AppHost with a stored programme guide and checks what the info bar
 * and the guide grid show for the current UTC hour. Each test calls startWithGuide first. It waits
 * until five channels are in EpgDatabase, then advances the clock past the reload delay so the
 * activity has read the guide. The expected titles are built from hour, so the checks hold at any
 * time of day.
 */
package com.next.iptv

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppHost

@RunWith(RobolectricTestRunner::class)
class EpgGuideTest {
    private val host = AppHost()
    /**
     * This is the current hour in UTC, and the programme titles carry it. At 14:37 UTC, the
     * programme airing now on News One reads "News One at 14:00".
     */
    private val hour = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS)

    private fun startWithGuide(): MainActivity {
        val main = host.startWithCategory(0)
        // The EPG worker stores the stand-in's guide; the picked category reloads it 15 s later.
        host.waitFor("the stored guide") { runBlocking { EpgDatabase.getInstance(main).epgDao().getAllChannels().size } == 5 }
        // 15.5 s covers the 15 s reload delay with a margin. Without this wait, the info bar would
        // still hold no programme.
        host.idle(15_500)
        return main
    }

    @Test
    fun infoBarShowsTheProgrammeAiringNowAndItsProgress() {
        val main = startWithGuide()
        val bar = main.binding
        assertEquals("News One at ${hour.hour}:00", bar.programName!!.text.toString())
        val local = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault())
        assertEquals(local.format(hour), bar.textClockstart!!.text.toString())
        assertEquals(local.format(hour.plusHours(1)), bar.textClockstop!!.text.toString())
        // Progress is a percentage of the hour, so each point is 3,600,000 / 100 = 36,000 ms. At
        // 18 minutes in, that gives 1,080,000 / 36,000 = 30. One point either way allows for the
        // time between the bar update and this line.
        val elapsed = ((System.currentTimeMillis() - hour.toInstant().toEpochMilli()) / 36_000).toInt()
        assertTrue("progress ${bar.programProgressBar!!.progress} vs $elapsed", bar.programProgressBar!!.progress in elapsed - 1..elapsed + 1)
        assertEquals(bar.programProgressBar!!.progress, bar.programProgressBartwo!!.progress)

        // Index 2, Weather, has no programmes, so the bar falls back to its empty state: no start
        // time and zero progress.
        main.channel_change(2)
        host.idle(100)
        assertEquals("No programme information", bar.programName!!.text.toString())
        assertEquals("", bar.textClockstart!!.text.toString())
        assertEquals(0, bar.programProgressBar!!.progress)
    }

    @Test
    fun guideListsTodayAndPlaysAProgrammeAiringNow() {
        val main = startWithGuide()
        main.screenConfigure()
        host.waitFor("the guide") { host.screen().contains("Weather") && host.screen().contains("No broadcast") }
        val guide = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as EpgFragment
        val rows = guide.programGuideGrid.children.map { it as ViewGroup }.toList()
        // There is one row per channel of the category, including the channel without programmes.
        assertEquals(3, rows.size)
        // In a row, child 1 holds a container whose first child lists one TextView per programme.
        fun cells(row: Int) = ((rows[row].getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup).children.map { it as TextView }.toList()
        // The stand-in's guide starts 24 hours back, so the 25th cell airs now
        assertEquals("News One at ${hour.hour}:00", cells(0)[24].text.toString())
        assertEquals(listOf("No broadcast"), cells(2).map { it.text.toString() })

        assertEquals("News Two at ${hour.hour}:00", cells(1)[24].text.toString())
        // Clicking a cell in row 1 switches playback to that row's channel, index 1.
        cells(1)[24].performClick()
        host.idle(200)
        assertEquals(1, main.channel_last)
        assertTrue(main.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/streams/news2.mp4"))

        // BACK closes the guide fragment and leaves the container empty.
        host.key("BACK")
        host.idle(200)
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }
}
