/*
 * Converts one argument according to the kind fixed at construction: two kinds parse a timestamp
 * string into an Instant or a ZoneOffset, others pull an id, log a throwable, read an activity's
 * offset or copy a CompareRunsState. Both timestamp kinds share parseOffsetDateTime.
 */
package state

import app.activity2.RecordingCellModel
import app.activity3.Activity2
import app.gpx.IsoTimeFormats
import app.logbook.edit.CompareRunsState
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class StateReducer(@JvmField val kind: Int) : Function1<Any?,Any?> {
   override fun invoke(p1: Any?): Any? = when (kind) {
        // Three parsers are tried in turn, and a string that none accepts yields null rather than
        // an exception.
        5   -> (p1 as String).let { candidate ->
            // Offset date-time first, then the fallback format, then a plain instant.
            val time = parseOffsetDateTime(candidate)
            time?.toInstant() ?: try {
                Instant.parse(candidate)
            } catch (e: DateTimeParseException) {
                null
            }
        }
        // A string with no offset, such as a plain instant ending in Z that neither formatter
        // takes, yields null.
        6   -> (p1 as String).let { candidate -> parseOffsetDateTime(candidate)?.offset }
        // Kinds 15-19 set fields the built HighlightsState and InboxState lack; they throw.
        15, 16, 17, 18, 19 -> throw IllegalArgumentException("state.StateReducer has no kind $kind")
        20   -> (p1 as RecordingCellModel).id
        24   -> {
            he.d_2.a.d(p1 as Throwable, "Error observing bulk importer progress")
            Unit
        }
        // An empty list, a null first element or a null offset all give UTC.
        26   -> ((p1 as List<*>).firstOrNull() as Activity2?)?.timeZoneOffset ?: ZoneOffset.UTC
        else   -> (p1 as CompareRunsState).let {
            it.copy(user = it.user, mapData = it.mapData, timelineData = it.timelineData)
        }
    }

    /**
     * The second formatter runs only when the first throws, and null comes back only when both
     * fail.
     */
    private fun parseOffsetDateTime(candidate: String): OffsetDateTime? {
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        return try {
            OffsetDateTime.parse(candidate, formatter)
        } catch (e: DateTimeParseException) {
            null
        } ?: try {
            OffsetDateTime.parse(candidate, IsoTimeFormats.isoFormatter)
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
