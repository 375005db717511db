/*
 * Holds the screen state for editing a recorded activity as one immutable Mavericks state: plain
 * fields for times, photos and timeline selection, and Async fields for each loaded or saved
 * result, each starting as Uninitialized and replaced through copy.
 */
package app.logbook.timeline

import app.activity2.ActionSegment
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import java.io.File
import java.time.Instant
import java.time.ZonedDateTime

/**
 * With all defaults, locationsState is ActivityDatabase.COMPLETE and every Async field is
 * Uninitialized.
 */
internal data class EditActivityState(
    val recordStartDateTime: ZonedDateTime? = null,
    val recordEndDateTime: ZonedDateTime? = null,
    val edit: Async<*> = Uninitialized,
    val originalPhoto: File? = null,
    val removeOriginalPhoto: Boolean = false,
    val newPhoto: Async<*> = Uninitialized,
    val friends: Async<*> = Uninitialized,
    val conditions: Async<*> = Uninitialized,
    val locationsState: ActivityDatabase = ActivityDatabase.COMPLETE,
    val locations: Async<*> = Uninitialized,
    val originalTimeline: List<ActionSegment>? = null,
    val hasUnknownActions: Async<*> = Uninitialized,
    val timelineEdits: List<TimelineChange>? = null,
    val timelineData: Async<*> = Uninitialized,
    val timelineMapData: Async<*> = Uninitialized,
    val activeTimelineItem: ActionSegment? = null,
    val canUndoTimelineEdit: Boolean = false,
    val splitTime: Instant? = null,
    val saved: Async<*> = Uninitialized,
) : MavericksState
