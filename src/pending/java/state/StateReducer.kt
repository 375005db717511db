package state

import C2.v0_2
import app.activity2.AccountState
import app.activity2.RecordingCellModel
import app.activity2.SyncEvent
import app.activity2.SyncFinishedEvent
import app.activity2.SyncStartedEvent
import app.activity3.Activity2
import app.activity3.Friend
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.gpx.IsoTimeFormats
import app.gpx.Track
import app.gpx.TrackSegment
import app.inbox.InboxState
import app.logbook.LogbookState
import app.logbook.edit.CompareRunsState
import app.model.UserInfo
import app.routing.RequestRouter
import com.zalmetix.slopes.vo.OnlineFriend
import highlights.HighlightsState
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class StateReducer(@JvmField val kind: Int) : Function1<Any?,Any?> {
   override fun invoke(p1: Any?): Any? = when (kind) {
        // Walks one step back along the chain; yields null at the empty end.
        0  -> (p1 as NodeEntry).previous as? NodeEntry
        1   -> (p1 as NodeEntry).let { "${it.key}=${it.value}" }
        2   -> (p1 as RequestRouter).javaClass.simpleName
        3   -> (p1 as Track).let { it.segments }
        4   -> (p1 as TrackSegment).let { it.points }
        5   -> (p1 as String).let { candidate ->
            // Offset date-time first, then the fallback format, then a plain instant.
            val time = parseOffsetDateTime(candidate)
            // Both offset formats must fail before a plain instant is tried; null if all three
            // fail.
            time?.toInstant() ?: try {
                Instant.parse(candidate)
            } catch (e: DateTimeParseException) {
                null
            }
        }
        // Null when neither offset format parses; no instant fallback is tried here.
        6   -> (p1 as String).let { candidate -> parseOffsetDateTime(candidate)?.offset }
        7   -> (p1 as Friend).shortName
        8   -> (p1 as HighlightsState).copy(show3D = true)
        9   -> (p1 as HighlightsState).copy(bindElevationText = true)
        10   -> (p1 as HighlightsState).copy(bindCadence = true)
        11   -> (p1 as HighlightsState).copy(bindStrideLength = true)
        12   -> (p1 as HighlightsState).copy(bindGrade = true)
        13   -> (p1 as HighlightsState).copy(bindColor = true)
        14   -> (p1 as HighlightsState).copy(bindDate = true)
        15   -> (p1 as HighlightsState).copy(bindNumRuns = true)
        16   -> (p1 as HighlightsState).copy(bindDuration = true)
        17   -> (p1 as HighlightsState).copy(bindFastestRun = true)
        18   -> (p1 as HighlightsState).copy(bindChairsRidden = true)
        19   -> (p1 as InboxState).copy(showFindFriendsDialog = true)
        20   -> (p1 as RecordingCellModel).recordingId
        21   -> (p1 as RecordingCellModel).recordingId
        // True only for these three event types; every other sync event is filtered out.
        22   -> (p1 as SyncEvent).let { it is AccountState || it is SyncStartedEvent || it is SyncFinishedEvent }
        23   -> (p1 as LogbookState).copy(importProgress = v0_2.b)
        24   -> {
            he.d_2.a.d(p1 as Throwable, "Error observing bulk importer progress")
            Unit
        }
        25   -> (p1 as CompareRunsState).copy(
            user = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
            mapData = v0_2.b,
            timelineData = v0_2.b
        )
        // An empty list, or a first item with no offset, falls back to UTC.
        26   -> ((p1 as List<*>).firstOrNull() as Activity2?)?.timeZoneOffset ?: ZoneOffset.UTC
        27   -> (p1 as LocationSample).let { (it as TrackPoint).time() }
        // Two friends with the same id collapse to one entry; the last one wins.
        28   -> (p1 as Map<OnlineFriend, Any?>).mapKeys { (k, _) -> k.id }
        else   -> (p1 as CompareRunsState).let {
            it.copy(user = it.user, mapData = it.mapData, timelineData = it.timelineData)
        }
    }

    /**
     * The ISO offset format is tried first, then the fallback formatter; null if both fail.
     */
    private fun parseOffsetDateTime(candidate: String): OffsetDateTime? {
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        return try {
            OffsetDateTime.parse(candidate, formatter)
        } catch (e: DateTimeParseException) {
            null
        } ?: try {
            OffsetDateTime.parse(candidate, IsoTimeFormats.fallbackFormatter)
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
