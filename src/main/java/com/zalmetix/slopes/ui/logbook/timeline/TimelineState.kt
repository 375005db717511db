/*
 * Holds the timeline screen's state as one immutable Mavericks state object: feature permission
 * flags, loaded data wrapped in Async, the scrubbed position (active item, run index, time,
 * location, heart rate), playback mode and speed, and map display options. Each change produces a
 * new copy rather than mutating fields. Async fields start as Uninitialized, so the UI can tell
 * "not requested yet" apart from loading, success and failure.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.data.MapData
import com.zalmetix.slopes.data.TimelineData
import com.zalmetix.slopes.data.TimelineItem
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Resort
import app.health.HealthSource
import app.altitude.ScrubbedLocation
import com.zalmetix.slopes.vo.HeartRateDetails
import com.zalmetix.slopes.vo.MapStyle
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ScrubbedHeartRate
import java.time.Instant

/**
 * Every property has a default, so the no-argument constructor gives the starting state: playback
 * STOPPED at NORMAL speed, run index 0, no active item or time, and lift skipping during playback
 * turned on.
 */
data class TimelineState(
    val canViewDetails: Boolean = true,
    val canShowLifts: Boolean = true,
    val canShowFriends: Boolean = true,
    val canCompareRuns: Boolean = false,
    val isInTrial: Boolean = false,
    val skipLiftsDuringPlayback: Boolean = true,
    val data: Async<TimelineData> = Uninitialized,
    val mapData: Async<MapData> = Uninitialized,
    val hasPremiumMaps: Async<Boolean> = Uninitialized,
    val mapStyle: MapStyle? = null,
    val mapFollowsDarkMode: Boolean = true,
    val activeItem: TimelineItem? = null,
    val activeRunIndex: Int = 0,
    val time: Instant? = null,
    val location: Async<ScrubbedLocation> = Uninitialized,
    val friendLocations: Async<Map<OnlineFriend, ScrubbedLocation>> = Uninitialized,
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val resorts: Async<List<Resort>> = Uninitialized,
    val playbackMode: TimelinePlaybackMode = TimelinePlaybackMode.STOPPED,
    val playbackSpeed: TimelinePlaybackSpeed = TimelinePlaybackSpeed.NORMAL,
    val heartRateDetails: Async<HeartRateDetails> = Uninitialized,
    val heartRate: Async<ScrubbedHeartRate> = Uninitialized,
    val hasGarminData: Boolean = false,
    val wasAutoPaused: Boolean = false,
    val healthSource: HealthSource = HealthSource.NONE,
    val mapsIn3dAvailable: Boolean = false,
    val showMapsIn3d: Boolean = false,
    val hasReadHealthHistoryPermission: Async<Boolean> = Uninitialized,
    val activities: List<Activity> = emptyList(),
) : MavericksState
