/*
 * Maps one input, p1, to a result chosen by the reducer's kind. Some kinds read a field or a
 * derived value out of p1, and others return a copy of a state object with one field replaced.
 * Each branch casts p1 to the type it expects, so a mismatched input throws ClassCastException. A
 * kind with no branch yields Unit.
 */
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

// The rest of StateReducer (issue4, session 6): the kinds no file constructs (callers build 5, 6, 15-20, 24 and 26). A kind goes back into invoke()'s when once a caller builds it.
// Parked kinds: 0 1 2 3 4 7 8 9 10 11 12 13 14 21 22 23 25 27 28
// Kinds 15-19 (session 30) set fields of another generation's states that the built HighlightsState
// and InboxState lack; the built invoke() throws for them.
private fun StateReducer.invokeParked(p1: Any?): Any? {
    return when (kind) {
        // The safe cast yields null when there is no previous entry and also when that previous
        // value is not a NodeEntry.
        0  -> (p1 as NodeEntry).previous as? NodeEntry
        // Key and value are joined by a string template, so key "a" with value 3 gives "a=3", and
        // a null value prints as "a=null".
        1   -> (p1 as NodeEntry).let { "${it.key}=${it.value}" }
        2   -> (p1 as RequestRouter).javaClass.simpleName
        3   -> (p1 as Track).let { it.segments }
        4   -> (p1 as TrackSegment).let { it.points }
        7   -> (p1 as Friend).shortName
        // Kinds 8 to 19 each return a new copy with exactly one Boolean forced to true, and the
        // incoming state is not modified.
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
        21   -> (p1 as RecordingCellModel).recordingId
        // This is only a membership test, so any other SyncEvent subtype gives false.
        22   -> (p1 as SyncEvent).let { it is AccountState || it is SyncStartedEvent || it is SyncFinishedEvent }
        23   -> (p1 as LogbookState).copy(importProgress = v0_2.b)
        25   -> (p1 as CompareRunsState).copy(
            user = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
            mapData = v0_2.b,
            timelineData = v0_2.b
)
        // The second cast assumes every sample given to this kind is a TrackPoint, and any other
        // LocationSample throws.
        27   -> (p1 as LocationSample).let { (it as TrackPoint).time() }
        // Keys are replaced by friend id, so if two friends share an id, mapKeys keeps the value
        // of the later one in iteration order.
        28   -> (p1 as Map<OnlineFriend, Any?>).mapKeys { (k, _) -> k.id }
        else -> Unit
    }
}
