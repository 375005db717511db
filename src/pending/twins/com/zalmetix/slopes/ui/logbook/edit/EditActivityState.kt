/*
 * Holds the immutable Mavericks state for the edit screen: times, photo choices, selection lists,
 * timeline edits and the save result. Loaded values are Async fields that start Uninitialized, and
 * the others are plain values, mostly nullable. As a data class, it is updated by copying it with
 * changed fields.
 */
package com.zalmetix.slopes.ui.logbook.edit

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.data.LocationSelection
import com.zalmetix.slopes.data.MapData
import com.zalmetix.slopes.data.TimelineData
import com.zalmetix.slopes.data.TimelineItem
import java.io.File
import java.time.Instant
import java.time.ZonedDateTime

/**
 * Every field has a default, so EditActivityState() builds the starting state. Only locationsState
 * starts at a concrete value, COMPLETE, rather than null, false or Uninitialized.
 */
data class EditActivityState(
    val recordStartDateTime: ZonedDateTime? = null,
    val recordEndDateTime: ZonedDateTime? = null,
    val edit: Async<Edit> = Uninitialized,
    val originalPhoto: File? = null,
    val removeOriginalPhoto: Boolean = false,
    val newPhoto: Async<File> = Uninitialized,
    val friends: Async<List<OnlineFriendSelection>> = Uninitialized,
    val conditions: Async<List<ConditionSelection>> = Uninitialized,
    val locationsState: LocationsState = LocationsState.COMPLETE,
    val locations: Async<List<LocationSelection>> = Uninitialized,
    val originalTimeline: List<TimelineItem>? = null,
    val timelineEdits: List<TimelineEdit>? = null,
    val timelineData: Async<TimelineData> = Uninitialized,
    val timelineMapData: Async<MapData> = Uninitialized,
    val activeTimelineItem: TimelineItem? = null,
    val canUndoTimelineEdit: Boolean = false,
    val splitTime: Instant? = null,
    val saved: Async<Boolean> = Uninitialized
) : MavericksState
