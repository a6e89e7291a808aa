/* Stand-in of the Android TV program-guide library (not served): one programme cell of the guide. */
package com.egeniq.androidtvprogramguide.entity

import org.threeten.bp.Instant

data class ProgramGuideSchedule<T>(
    val id: Long,
    val startsAtMillis: Long,
    val endsAtMillis: Long,
    val isClickable: Boolean,
    val displayTitle: String?,
    val program: T?
) {
    val isCurrentProgram: Boolean
        get() = System.currentTimeMillis() in startsAtMillis until endsAtMillis

    companion object {
        fun <T> createScheduleWithProgram(
            id: Long, startsAt: Instant, endsAt: Instant, isClickable: Boolean, displayTitle: String?, program: T
        ) = ProgramGuideSchedule(id, startsAt.toEpochMilli(), endsAt.toEpochMilli(), isClickable, displayTitle, program)
    }
}
