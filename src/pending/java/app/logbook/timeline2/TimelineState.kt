package app.logbook.timeline2

import app.activity2.TimelineItem
import app.activity3.Activity2
import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState
import app.health.HealthSource
import java.time.Instant

/**
 * Screen state for the timeline. Fetched values start as Uninitialized so loading can be told
 * apart from a loaded null; data, map data, location and heart rate details may each load to null.
 * Without caller input, details and lifts are shown, run comparison is off, and playback starts
 * stopped at normal speed with lifts skipped.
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
    val mapData: Async<TimelineMapData?> = Uninitialized,
    val hasPremiumMaps: Async<Boolean> = Uninitialized,
    // User interaction
    val activeItem: TimelineItem? = null,
    val activeCompareItemIndex: Int = 0,
    val time: Instant? = null,
    val location: Async<LatLng?> = Uninitialized,
    val friendLocations: Async<List<Pair<app.api.activities.RemoteFriendLocation, Pair<Instant, LatLng?>>>> = Uninitialized,
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val playbackMode: PlaybackMode = PlaybackMode.STOPPED,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.NORMAL,
    val heartRateDetails: Async<HeartRateDetails?> = Uninitialized,
    val heartRate: Async<HeartRate> = Uninitialized,
    val hasGarminData: Boolean = false,
    val wasAutoPaused: Boolean = false,

    // Health data
    val healthSource: HealthSource = HealthSource.NONE,
    val hasReadHealthHistoryPermission: Async<Boolean> = Uninitialized,

    val activities: List<Activity2> = emptyList(),
) : ViewState
