/*
 * Holds everything the timeline screen shows as one immutable Mavericks state value: access flags,
 * fetched timeline, map and health results, the user's identity, playback settings and the scrub
 * position. Each change produces a copy with some fields replaced, and equality between copies
 * decides whether observers see a new state. Every Async field starts as Uninitialized, so readers
 * must handle the not-yet-fetched case alongside loading, success and failure.
 */
package app.logbook.timeline2

import app.activity2.MapData
import app.activity2.TimelineData
import app.activity2.TimelineItem
import app.activity3.Activity2
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.health.HealthSource
import com.zalmetix.slopes.location.LocationCoordinate2D as LatLng
import com.zalmetix.slopes.ui.logbook.timeline.PlaybackState
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.vo.HeartRateDetails
import java.time.Instant

/**
 * Every property has a default, so a no-argument TimelineState() is a valid starting state. Some
 * values exist twice under different names, such as data and timelineData, skipLiftsDuringPlayback
 * and skipLiftDuringPlayback, heartRateDetails and heartRate, or userInitials and initials. Each
 * of these is a separate field, so a copy that sets one leaves the other at its old value.
 * Playback starts STOPPED at NORMAL speed, follow is on, scrubStage starts at 0 with no
 * scrubInstant, and scrubStats starts empty.
 */
data class TimelineState(
    // Policy
    val canViewDetails: Boolean = true,
    val canShowLifts: Boolean = true,
    val canCompareRuns: Boolean = false,
    val isInTrial: Boolean = false,
    val skipLiftsDuringPlayback: Boolean = true,
    // Fetch
    val data: Async<TimelineData> = Uninitialized,
    val mapData: Async<MapData?> = Uninitialized,
    val hasPremiumMaps: Async<Boolean> = Uninitialized,
    // User interaction
    val activeItem: TimelineItem? = null,
    val activeCompareItemIndex: Int = 0,
    val time: Instant? = null,
    val location: Async<LatLng?> = Uninitialized,
    val friendLocations: Map<com.zalmetix.slopes.vo.OnlineFriend, app.sync.FriendLocationData> = emptyMap(),
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val playbackMode: PlaybackMode = PlaybackMode.STOPPED,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.NORMAL,
    val heartRateDetails: Async<HeartRateDetails?> = Uninitialized,
    val heartRate: Async<HeartRateDetails> = Uninitialized,
    val hasGarminData: Boolean = false,
    val wasAutoPaused: Boolean = false,

    // Health data
    val healthSource: HealthSource = HealthSource.NONE,
    val hasReadHealthHistoryPermission: Async<Boolean> = Uninitialized,

    val activities: List<Activity2> = emptyList(),

    // Loaded by the view model: the timeline, map and location details, access and health state
    val timelineData: Async<TimelineData> = Uninitialized,
    val activitiesRequest: Async<List<Activity2>> = Uninitialized,
    val selectedActivityId: String? = null,
    val lockedStatType: StatLabel.Type? = null,
    val skipLiftDuringPlayback: Boolean = true,
    val hasPass: Boolean = false,
    val isLocked: Boolean = false,
    val startTime: Instant? = null,
    val currentLocation: Async<Any> = Uninitialized,
    val locations: Async<Map<String, LatLng>> = Uninitialized,
    val healthStats: Async<Any> = Uninitialized,
    val healthDataAvailable: Async<Boolean> = Uninitialized,
    val needsHealthSetup: Boolean = false,
    val hasHealthAccess: Boolean = false,
    val initials: String = "",
    val profileImage: String? = null,
    // Screen: the selected item, the notice, playback and follow, and the scrubbed position
    val selectedItem: TimelineItem? = null,
    val focusOnItem: Boolean = false,
    val showNotice: Boolean = false,
    val showLiftDetails: Boolean = false,
    val followEnabled: Boolean = true,
    val currentTime: Instant? = null,
    val isScrubbing: Boolean = false,
    val scrubStage: Int = 0,
    val scrubInstant: Instant? = null,
    val scrubMeasurement: Any? = null,
    val scrubStats: Map<StatLabel.Type, Double?> = emptyMap(),
    val scrubHeartRate: Double? = null,
) : MavericksState {
    /** The fragment's name for [playbackMode]. */
    val playbackState: PlaybackState get() = playbackMode
}
