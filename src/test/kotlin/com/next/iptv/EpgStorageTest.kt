/*
 * Writes a small XMLTV-style guide into filesDir and checks what parseAndSaveEpgData stores
 * through the DAO of EpgDatabase. Parsing returns its result before the rows are written, so the
 * first test polls the DAO until both channels appear before it reads anything.
 */
package com.next.iptv

import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EpgStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun guideIsParsedIntoTheDatabaseDroppingBadProgrammes() = runBlocking {
        File(context.filesDir, "guide.xml").writeText(
            """<?xml version="1.0" encoding="UTF-8"?>
            <tv>
              <channel id="news1"><display-name>News One</display-name></channel>
              <channel id="news2"><display-name>News Two</display-name></channel>
              <programme start="20250101200000 +0000" stop="20250101210000 +0000" channel="news1"><title>Evening News</title><desc>Headlines.</desc></programme>
              <programme start="20250101210000 +0300" stop="20250101220000 +0300" channel="news2"><title>Debate</title></programme>
              <programme start="2025-01-01 20:00" stop="20250101220000 +0000" channel="news1"><title>Broken</title></programme>
              <programme start="20250101200000 +0000" stop="20250101210000 +0000" channel="ghost"><title>Nobody</title></programme>
            </tv>"""
        )
        val db = EpgDatabase.getInstance(context)
        // A true result only means the file was read and parsed; the rows arrive later.
        assertTrue(parseAndSaveEpgData(context, db, "guide.xml"))

        val dao = db.epgDao()
        // The rows are written in the background after parsing returns.
        withTimeout(10_000) { while (dao.getAllChannels().size < 2) delay(50) }
        // Channels are stored with their XML id and their display-name.
        assertEquals(setOf(ChannelEntity("news1", "News One"), ChannelEntity("news2", "News Two")),
            dao.getAllChannels().toSet())

        val news1 = dao.getProgrammesForChannel("news1")
        // Only Evening News is kept for news1, because the Broken programme has a start in another
        // format and is dropped.
        assertEquals(listOf("Evening News"), news1.map { it.title })
        assertEquals("Headlines.", news1[0].description)
        // This is the +0000 start converted to epoch milliseconds. The stop is 3,600,000 ms, one
        // hour, later.
        assertEquals(1735761600000L, news1[0].startTimeMillis)
        assertEquals(1735765200000L, news1[0].stopTimeMillis)

        val news2 = dao.getProgrammesForChannel("news2")
        assertEquals(listOf("Debate"), news2.map { it.title })
        // A programme without desc is stored with an empty description.
        assertEquals("", news2[0].description)
        // The +0300 offset is applied: 21:00 at +0300 is 18:00 UTC. That is 7,200,000 ms before
        // the 20:00 UTC start of news1.
        assertEquals(1735754400000L, news2[0].startTimeMillis)
        // The programme for ghost, a channel never declared, is not stored.
        assertEquals(emptyList<ProgrammeEntity>(), dao.getProgrammesForChannel("ghost"))
    }

    @Test
    fun missingGuideFileIsRefused() {
        // When the named file does not exist in filesDir, the parse returns false.
        assertEquals(false, parseAndSaveEpgData(context, EpgDatabase.getInstance(context), "absent.xml"))
    }
}
