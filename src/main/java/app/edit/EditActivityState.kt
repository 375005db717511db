package app.edit

import app.activity.TimeSpan
import app.activity.LocationSelection as TrackedLocationItem
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import java.io.File
import java.time.Instant
import java.time.ZonedDateTime

/**
 * An Uninitialized field means the value is not set yet, which differs from a present optional
 * holding null, as newPhoto and conditions allow. MapFragment starts the timeline tasks whenever
 * it receives a state whose timelineData is still empty.
 */
data class EditActivityState(
    val recordStartDateTime: ZonedDateTime? = null,
    val recordEndDateTime: ZonedDateTime? = null,
    val edit: Async<EditActivity> = Uninitialized,
    val originalPhoto: File? = null,
    val removeOriginalPhoto: Boolean = false,
    val newPhoto: Async<File> = Uninitialized,
    val friends: Async<List<OnlineFriendSelection>> = Uninitialized,
    val conditions: Async<List<ConditionSelection>> = Uninitialized,
    /** The location lookup: the timeline opens once it has finished. */
    val locationsState: Async<Unit> = Uninitialized,
    val locations: Async<List<TrackedLocationItem>> = Uninitialized,
    val originalTimeline: List<TimeSpan>? = null,
    val hasUnknownActions: Async<Boolean> = Uninitialized,
    val timelineEdits: List<TimelineEdit>? = null,
    val timelineData: Async<List<TimeSpan>> = Uninitialized,
    val timelineMapData: Async<TimelineMapData> = Uninitialized,
    val activeTimelineItem: TimeSpan? = null,
    val canUndoTimelineEdit: Boolean = false,
    val splitTime: Instant? = null,
    val saved: Async<Boolean> = Uninitialized,
    /** The activity read for editing. */
    val activityRequest: Async<com.zalmetix.slopes.db.Activity> = Uninitialized,
    /** The resorts near the activity, looked up by the nearby-resort sheet. */
    val nearbyResorts: Async<List<com.zalmetix.slopes.db.Resort>> = Uninitialized
) : MavericksState
