/* Stand-in of the Android TV program-guide library (not served): the guide's channels and schedules. */
package com.egeniq.androidtvprogramguide

import com.egeniq.androidtvprogramguide.entity.ProgramGuideChannel
import com.egeniq.androidtvprogramguide.entity.ProgramGuideSchedule

class ProgramGuideManager<T> {
    internal var channels: List<ProgramGuideChannel> = emptyList()
    internal var schedules: Map<String, List<ProgramGuideSchedule<T>>> = emptyMap()

    fun getChannel(position: Int): ProgramGuideChannel? = channels.getOrNull(position)

    fun getChannelIndex(id: String): Int = channels.indexOfFirst { it.id == id }
}
