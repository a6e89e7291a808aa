@file:JvmName("EpgDatabaseKt")

package com.next.iptv

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import javax.xml.parsers.SAXParserFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@Suppress("SameParameterValue")
fun parseAndSaveEpgData(context: Context, database: EpgDatabase, epgXml: String): Boolean {
    val parserFactory = SAXParserFactory.newInstance()
    // Keep external entities unresolved where the parser supports switching them off
    runCatching { parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
    runCatching { parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
    val parser = parserFactory.newSAXParser()
    val epgDao = database.epgDao()
    val timestampFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z", Locale.ENGLISH)

    // A missing or unopenable file returns false before any parsing.
    val inputStream = readFromInternalStorage(context, epgXml) ?: return false

    inputStream.use { stream ->
        val epgHandler = EpgGuideHandler()
        // A malformed document throws out of this function; no data is written in that case.
        parser.parse(stream, epgHandler)

        val channelsFromXml = epgHandler.channels
        val programsFromXml = epgHandler.programmes
        val channelMap = channelsFromXml.associateBy { it.id }
        val programmeEntities = programsFromXml
            .mapNotNull { epgProgram ->
                val channelId = epgProgram.channelId
                // Programmes whose channel is empty or absent from the parsed channels are
                // dropped.
                if (channelMap[channelId] != null && channelId.isNotEmpty()) {
                    try {
                        ProgrammeEntity(
                            channelIdRef = channelId,
                            title = epgProgram.title,
                            description = epgProgram.description,
                            startTimeMillis = ZonedDateTime.from(timestampFormatter.parse(epgProgram.start))
                                .toInstant()
                                .toEpochMilli(),
                            stopTimeMillis = ZonedDateTime.from(timestampFormatter.parse(epgProgram.stop))
                                .toInstant()
                                .toEpochMilli()
                        )
                    } catch (ex: Exception) {
                        Log.e("EpgDatabase", "Failed to parse programme ${epgProgram.title}: ${ex.message}")
                        null
                    }
                } else null
            }

        // A channel without a display name falls back to its id
        val channelEntities = channelsFromXml.flatMap { channelInfo ->
            channelInfo.displayNames.map { name ->
                ChannelEntity(channelInfo.id, name ?: channelInfo.id)
            }
        }

        // Replaces the stored guide in the background; the caller does not wait for it
        CoroutineScope(Dispatchers.IO).launch {
            epgDao.clearAndInsertAll(channelEntities, programmeEntities)
        }
        // True means parsing finished, not that the rows are stored.
        return true
    }
}

/**
 * Reads a file from the app's internal storage and returns an InputStream.
 *
 * @param context The context from which the file is to be read.
 * @param fileName The name of the file.
 * @return The file as an InputStream, or null if the file does not exist or cannot be opened.
 */
fun readFromInternalStorage(context: Context, fileName: String): InputStream? {
    val file = File(context.filesDir, fileName)
    if (!file.exists()) {
        println("File not found: $fileName")
        return null
    }
    try {
        return FileInputStream(file)
    } catch (e: IOException) {
        e.printStackTrace()
        println("Error reading file: ${e.message}")
        return null
    }
}
