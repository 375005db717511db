package app.logbook.timeline

import app.activity.TimeSpan
import app.activity.TimelineData
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.Activity2
import app.edit.TimelineMapData
import app.health.HealthSource
import app.records.HeartRateDetails
import java.time.Instant

/**
 * Every field has a default, so TimelineState() means nothing is loaded yet: the optional fields
 * are Uninitialized and playback is stopped at normal speed. heartRate separates "not loaded"
 * (Uninitialized) from a loaded null.
 */
data class TimelineState(
    val canViewDetails: Boolean = true, val canShowLifts: Boolean = true,
        val canCompareRuns: Boolean = false,
        val isInTrial: Boolean = false, val skipLiftsDuringPlayback: Boolean = true,

        val data: Async<TimelineData> = Uninitialized,
        val mapData: Async<TimelineMapData> = Uninitialized,
        val hasPremiumMaps: Async<Boolean> = Uninitialized,

        val activeItem: TimeSpan? = null,
        val activeCompareItemIndex: Int = 0,
        val time: Instant? = null,
        val location: Async<MapLocation> = Uninitialized,
        val friendLocations: Async<LatestUserLocations> = Uninitialized,

        val userId: String = "", val userInitials: String = "", val userAvatarUrl: String? = null,

        val playbackMode: PlaybackState = PlaybackState.STOPPED,
        val playbackSpeed: PlaybackSpeed = PlaybackSpeed.NORMAL,

        val heartRateDetails: Async<HeartRateDetails> = Uninitialized,
        val heartRate: Async<Int?> = Uninitialized,
        val hasGarminData: Boolean = false,
        val wasAutoPaused: Boolean = false,
        val healthSource: HealthSource = HealthSource.NONE,
        val hasReadHealthHistoryPermission: Async<Boolean> = Uninitialized,

        val activities: List<Activity2> = emptyList()
) : MavericksState
