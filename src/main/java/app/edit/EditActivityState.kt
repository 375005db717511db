package app.edit

import app.activity.TimeSpan
import app.activity.LocationSelection as TrackedLocationItem
import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import java.io.File
import java.time.Instant
import java.time.ZonedDateTime

/**
 * An EmptyOptional field means the value is not set yet, which differs from a present optional
 * holding null, as newPhoto and conditions allow. MapFragment starts the timeline tasks whenever
 * it receives a state whose timelineData is still empty.
 */
data class EditActivityState(
    val recordStartDateTime: ZonedDateTime? = null,
    val recordEndDateTime: ZonedDateTime? = null,
    val edit: OptionalValue<EditActivity> = EmptyOptional,
    val originalPhoto: File? = null,
    val removeOriginalPhoto: Boolean = false,
    val newPhoto: OptionalValue<File> = EmptyOptional,
    val friends: OptionalValue<List<OnlineFriendSelection>> = EmptyOptional,
    val conditions: OptionalValue<List<ConditionSelection>> = EmptyOptional,
    /** The location lookup: the timeline opens once it has finished. */
    val locationsState: OptionalValue<Unit> = EmptyOptional,
    val locations: OptionalValue<List<TrackedLocationItem>> = EmptyOptional,
    val originalTimeline: List<TimeSpan>? = null,
    val hasUnknownActions: OptionalValue<Boolean> = EmptyOptional,
    val timelineEdits: List<TimelineEdit>? = null,
    val timelineData: OptionalValue<List<TimeSpan>> = EmptyOptional,
    val timelineMapData: OptionalValue<TimelineMapData> = EmptyOptional,
    val activeTimelineItem: TimeSpan? = null,
    val canUndoTimelineEdit: Boolean = false,
    val splitTime: Instant? = null,
    val saved: OptionalValue<Boolean> = EmptyOptional,
    /** The activity read for editing. */
    val activityRequest: OptionalValue<com.zalmetix.slopes.db.Activity> = EmptyOptional,
    /** The resorts near the activity, looked up by the nearby-resort sheet. */
    val nearbyResorts: OptionalValue<List<com.zalmetix.slopes.db.Resort>> = EmptyOptional
) : MavericksState
