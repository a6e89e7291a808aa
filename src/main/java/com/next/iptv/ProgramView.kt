/*
 * Guide entry with parsed times; description and times may be null.
 */
package com.next.iptv

import org.threeten.bp.ZonedDateTime

data class ProgramView(
    val title: String,
    val description: String?,
    val start: ZonedDateTime?,
    val stop: ZonedDateTime?
)
