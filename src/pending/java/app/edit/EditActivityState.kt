package app.edit

import app.activity.TimeSpan
import app.activity.TrackedLocationItem
import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState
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
    val edit: OptionalValue<EditActivity> = EmptyOptional.EMPTY,
    val originalPhoto: File? = null,
    val removeOriginalPhoto: Boolean = false,
    val newPhoto: OptionalValue<File?> = EmptyOptional.EMPTY,
    val friends: OptionalValue<List<String>> = EmptyOptional.EMPTY,
    val conditions: OptionalValue<String?> = EmptyOptional.EMPTY,
    val locationsState: LoadState = LoadState.COMPLETE,
    val locations: OptionalValue<List<TrackedLocationItem>> = EmptyOptional.EMPTY,
    val originalTimeline: List<TimeSpan>? = null,
    val hasUnknownActions: OptionalValue<Boolean> = EmptyOptional.EMPTY,
    val timelineEdits: List<TimelineEdit>? = null,
    val timelineData: OptionalValue<List<TimeSpan>> = EmptyOptional.EMPTY,
    val timelineMapData: OptionalValue<TimelineMapData> = EmptyOptional.EMPTY,
    val activeTimelineItem: TimeSpan? = null,
    val canUndoTimelineEdit: Boolean = false,
    val splitTime: Instant? = null,
    val saved: OptionalValue<Boolean> = EmptyOptional.EMPTY
) : UiState
