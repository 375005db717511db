package app.logbook.timeline

import app.activity.TimeSpan
import app.activity.TimelineData
import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import app.db.Activity2
import app.edit.TimelineMapData
import app.health.HealthSource
import app.records.HeartRateDetails
import java.time.Instant

/**
 * Every field has a default, so TimelineState() means nothing is loaded yet: the optional fields
 * are EmptyOptional and playback is stopped at normal speed. heartRate separates "not loaded"
 * (EmptyOptional) from a loaded null.
 */
data class TimelineState(
    val canViewDetails: Boolean = true, val canShowLifts: Boolean = true,
        val canCompareRuns: Boolean = false,
        val isInTrial: Boolean = false, val skipLiftsDuringPlayback: Boolean = true,

        val data: OptionalValue<TimelineData> = EmptyOptional,
        val mapData: OptionalValue<TimelineMapData> = EmptyOptional,
        val hasPremiumMaps: OptionalValue<Boolean> = EmptyOptional,

        val activeItem: TimeSpan? = null,
        val activeCompareItemIndex: Int = 0,
        val time: Instant? = null,
        val location: OptionalValue<MapLocation> = EmptyOptional,
        val friendLocations: OptionalValue<LatestUserLocations> = EmptyOptional,

        val userId: String = "", val userInitials: String = "", val userAvatarUrl: String? = null,

        val playbackMode: PlaybackState = PlaybackState.STOPPED,
        val playbackSpeed: PlaybackSpeed = PlaybackSpeed.NORMAL,

        val heartRateDetails: OptionalValue<HeartRateDetails> = EmptyOptional,
        val heartRate: OptionalValue<Int?> = EmptyOptional,
        val hasGarminData: Boolean = false,
        val wasAutoPaused: Boolean = false,
        val healthSource: HealthSource = HealthSource.NONE,
        val hasReadHealthHistoryPermission: OptionalValue<Boolean> = EmptyOptional,

        val activities: List<Activity2> = emptyList()
) : MavericksState
