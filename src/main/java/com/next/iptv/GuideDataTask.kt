/*
 * Builds program guide data for one day from the fragment's channelspost and epgMap. Each channel
 * row becomes a SimpleChannel. That channel's programs are sorted by start and laid out between
 * local midnight and the next midnight, with placeholder "no program" schedules filling gaps
 * before, between and after them. A channel with no data gets one placeholder covering the whole
 * day. The schedule map is keyed by channel id, matching SimpleChannel.id.
 */
package com.next.iptv

import android.text.SpannedString
import com.egeniq.androidtvprogramguide.R
import com.egeniq.androidtvprogramguide.entity.ProgramGuideSchedule
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * Pure data logic for building ProgramGuide schedules.
 */
internal object GuideDataTask {

    fun buildGuideData(
        fragment: EpgFragment,
        date: LocalDate
    ): Pair<List<EpgFragment.SimpleChannel>, Map<String, List<ProgramGuideSchedule<EpgFragment.SimpleProgram>>>> {
        val channels = fragment.channelspost
        // Each id is name plus 1-based position; the second row named "News" gets "News2". A
        // missing lcn becomes the string "null", and a non-numeric lcn throws
        // NumberFormatException.
        fragment.channels = channels.foldIndexed(listOf<EpgFragment.SimpleChannel>()) { index, acc, map ->
            acc + EpgFragment.SimpleChannel(
                map["lcn"]?.toInt().toString(),
                "${map["name"]}${index + 1}",
                SpannedString(map["name"].toString()),
                map["logo_url"].toString()
            )
        }

        // The window runs from midnight in the device's default zone to the following midnight.
        val rangeStart = date.atStartOfDay(ZoneId.systemDefault())
        val rangeEnd = date.atStartOfDay(ZoneId.systemDefault()).plusDays(1)
        val guide = mutableMapOf<String, List<ProgramGuideSchedule<EpgFragment.SimpleProgram>>>()

        for (channel in fragment.channels) {
            // The lookup uses the display name, matching epgMap's channelName key. A channel with
            // no entry falls through to the whole-day placeholder.
            val programs = fragment.epgMap[channel.name.toString()]?.programs ?: emptyList()
            val schedules = mutableListOf<ProgramGuideSchedule<EpgFragment.SimpleProgram>>()

            if (programs.isNotEmpty()) {
                var cursor = rangeStart

                val sortedPrograms = programs.filterNotNull().sortedBy { it.start }

                for (program in sortedPrograms) {
                    // Fill gap before program
                    if (program.start != null && program.start > cursor) {
                        // A gap schedule is added only when the program starts after the cursor.
                        // For example, with the cursor at 00:00 and the first program at 06:00, a
                        // placeholder covers 00:00–06:00, while overlapping programs get none.
                        schedules.add(
                            fragment.createSchedule(
                                fragment.resources.getString(R.string.programguide_title_no_program),
                                "",
                                cursor,
                                program.start
                            )
                        )
                    }

                    // Add actual program
                    val title = program.title ?: fragment.resources.getString(R.string.programguide_title_no_program)
                    val desc = program.description ?: ""
                    // A program with a null start or stop throws here through the !! operators.
                    schedules.add(
                        fragment.createSchedule(title, desc, program.start!!, program.stop!!)
                    )
                    // The cursor moves to this program's end, so the next gap is measured from
                    // there.
                    cursor = program.stop
                }

                // Fill gap after last program
                if (cursor < rangeEnd) {
                    // Pads from the last program's end up to midnight.
                    schedules.add(
                        fragment.createSchedule(
                            fragment.resources.getString(R.string.programguide_title_no_program),
                            "",
                            cursor,
                            rangeEnd
                        )
                    )
                }
            }

            // Add fallback if no programs at all
            if (schedules.isEmpty()) {
                // Reached only when the channel has no programs, since a non-empty list always
                // adds at least one schedule.
                schedules.add(
                    fragment.createSchedule(
                        fragment.resources.getString(R.string.programguide_title_no_program),
                        fragment.resources.getString(R.string.programguide_title_no_program),
                        rangeStart,
                        rangeEnd
                    )
                )
            }

            guide[channel.id] = schedules
        }

        return Pair(fragment.channels, guide)
    }
}
