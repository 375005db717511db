package com.zalmetix.slopes.ui.logbook.summary

import app.activity.TimelineData
import app.activity2.MapData
import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import app.health.HealthSource
import app.health.HeartRateSummary
import app.records.ActivityTypeBreakdown
import app.service.SubscriptionProduct
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Every property has a default, so SummaryState() is a valid starting state, and changed states
 * can be built with copy(). OptionalValue fields start as EmptyOptional, which keeps "no
 * value" apart from a present value such as an empty list, false or zero. Plain Booleans default
 * to false and nullable fields to null. As a data class, two states are equal only when every
 * field matches.
 */
data class SummaryState(
    val summaries: OptionalValue<List<app.activity.ActivitySummary>> = EmptyOptional,
    val actions: OptionalValue<List<com.zalmetix.slopes.db.Action>> = EmptyOptional,
    val isMarketingDemo: Boolean = false,
    val showDriveAwayMessage: Boolean = false,
    val showAutoTrimMessage: Boolean = false,
    val showNoRunsTip: Boolean = false,
    val filePhotos: OptionalValue<List<Pair<String, java.io.File?>>> = EmptyOptional,
    val hasPremiumMaps: OptionalValue<Boolean> = EmptyOptional,
    val mapData: OptionalValue<MapData> = EmptyOptional,
    val dayCoordinate: LocationCoordinate2D? = null,
    val activityLocation: LocationCoordinate2D? = null,
    val timelineData: OptionalValue<TimelineData> = EmptyOptional,
    val hasGarminData: Boolean = false,
    val wasAutoPaused: Boolean = false,
    val activityTypeBreakdowns: OptionalValue<List<ActivityTypeBreakdown>> = EmptyOptional,
    val subscriptionProduct: SubscriptionProduct? = null,
    val droneViewUnlocked: Boolean = false,
    val isEligibleForTrial: Boolean = false,
    val isInTrial: Boolean = false,
    val isLoggedIn: Boolean = false,
    val canCompareRuns: Boolean = false,
    val friends: OptionalValue<List<com.zalmetix.slopes.db.Friend>> = EmptyOptional,
    val rodeWithStats: OptionalValue<SummaryRodeWithStats> = EmptyOptional,
    val summaryBestTimes: OptionalValue<app.activity.ActionBestTimes> = EmptyOptional,
    val healthSource: HealthSource =
            HealthSource.NONE,
    val averageHeartRateDuringRuns: OptionalValue<java.util.OptionalDouble> = EmptyOptional,
    val heartRateSummary: OptionalValue<HeartRateSummary> = EmptyOptional,
    val totalExerciseCalories: OptionalValue<Int> = EmptyOptional,
    val canViewHeartRate: Boolean = false,
    val canShowLifts: Boolean = false,
    val age: Long? = null,
    val maxHeartRate: Int? = null,
    val addMeAsFriendUrl: String? = null,
    val hasReadHealthHistoryPermission: OptionalValue<Boolean> = EmptyOptional,
    val exportResult: OptionalValue<Pair<android.net.Uri, app.export.ExportFormat>> = EmptyOptional,
    // What the day summary's view model loads: its activity ids (in the arguments' order) and
    // activities, the user's premium flag, whether the map metrics show, and an export's result.
    val activityIds: List<String> = emptyList(),
    val activities: OptionalValue<List<com.zalmetix.slopes.db.Activity>> = EmptyOptional,
    val isPro: Boolean = false,
    val metricsEnabled: Boolean = false,
    val export: OptionalValue<Triple<app.export.ExportFormat, String?, Pair<android.net.Uri, app.export.ExportFormat>>> = EmptyOptional,
    val access: app.records.AccessState? = null,
    val dailyStats: Map<java.time.LocalDate, TimelineData> = emptyMap(),
    // The map's camera: every activity's bounds, the centre of the day, the user's last location.
    val activityBounds: OptionalValue<List<ActivityBounds>> = EmptyOptional,
    val mapCenter: LocationCoordinate2D? = null,
    val userLocation: LocationCoordinate2D? = null,
    val isPopupVisible: Boolean = false,
    // The five fields SummaryStateUpdate overwrites (its caller, SummaryActions kind 3,
    // passes them the pass-access results by position).
    val driveAway: com.airbnb.mvrx.Async<Boolean> = com.airbnb.mvrx.Uninitialized,
    val hasSegments: Boolean = false,
    val canStartRun: Boolean = false,
    val isRecording: Boolean = false,
    val isFinished: Boolean = false,
    /** Set by the logbook's SetStateReducer. */
    val isSearching: Boolean = false,
) : MavericksState {
    /** The timeline's vitals (heart rate) mode opens when heart rate may be viewed. */
    val canShowVitals: Boolean get() = canViewHeartRate
}
