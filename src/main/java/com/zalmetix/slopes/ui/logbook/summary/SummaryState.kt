package com.zalmetix.slopes.ui.logbook.summary

import app.activity.TimelineData
import app.activity2.MapData
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.health.HealthSource
import app.health.HeartRateSummary
import app.records.ActivityTypeBreakdown
import app.service.SubscriptionProduct
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Every property has a default, so SummaryState() is a valid starting state, and changed states
 * can be built with copy(). Async fields start as Uninitialized, which keeps "no
 * value" apart from a present value such as an empty list, false or zero. Plain Booleans default
 * to false and nullable fields to null. As a data class, two states are equal only when every
 * field matches.
 */
data class SummaryState(
    val summaries: Async<List<app.activity.ActivitySummary>> = Uninitialized,
    val actions: Async<List<com.zalmetix.slopes.db.Action>> = Uninitialized,
    val isMarketingDemo: Boolean = false,
    val showDriveAwayMessage: Boolean = false,
    val showAutoTrimMessage: Boolean = false,
    val showNoRunsTip: Boolean = false,
    val filePhotos: Async<List<Pair<String, java.io.File?>>> = Uninitialized,
    val hasPremiumMaps: Async<Boolean> = Uninitialized,
    val mapData: Async<MapData> = Uninitialized,
    val dayCoordinate: LocationCoordinate2D? = null,
    val activityLocation: LocationCoordinate2D? = null,
    val timelineData: Async<TimelineData> = Uninitialized,
    val hasGarminData: Boolean = false,
    val wasAutoPaused: Boolean = false,
    val activityTypeBreakdowns: Async<List<ActivityTypeBreakdown>> = Uninitialized,
    val subscriptionProduct: SubscriptionProduct? = null,
    val droneViewUnlocked: Boolean = false,
    val isEligibleForTrial: Boolean = false,
    val isInTrial: Boolean = false,
    val isLoggedIn: Boolean = false,
    val canCompareRuns: Boolean = false,
    val friends: Async<List<com.zalmetix.slopes.db.Friend>> = Uninitialized,
    val rodeWithStats: Async<SummaryRodeWithStats> = Uninitialized,
    val summaryBestTimes: Async<app.activity.ActionBestTimes> = Uninitialized,
    val healthSource: HealthSource =
            HealthSource.NONE,
    val averageHeartRateDuringRuns: Async<java.util.OptionalDouble> = Uninitialized,
    val heartRateSummary: Async<HeartRateSummary> = Uninitialized,
    val totalExerciseCalories: Async<Int> = Uninitialized,
    val canViewHeartRate: Boolean = false,
    val canShowLifts: Boolean = false,
    val age: Long? = null,
    val maxHeartRate: Int? = null,
    val addMeAsFriendUrl: String? = null,
    val hasReadHealthHistoryPermission: Async<Boolean> = Uninitialized,
    val exportResult: Async<Pair<android.net.Uri, app.export.ExportFormat>> = Uninitialized,
    // What the day summary's view model loads: its activity ids (in the arguments' order) and
    // activities, the user's premium flag, whether the map metrics show, and an export's result.
    val activityIds: List<String> = emptyList(),
    val activities: Async<List<com.zalmetix.slopes.db.Activity>> = Uninitialized,
    val isPro: Boolean = false,
    val metricsEnabled: Boolean = false,
    val export: Async<Triple<app.export.ExportFormat, String?, Pair<android.net.Uri, app.export.ExportFormat>>> = Uninitialized,
    val access: app.records.AccessState? = null,
    val dailyStats: Map<java.time.LocalDate, TimelineData> = emptyMap(),
    // The map's camera: every activity's bounds, the centre of the day, the user's last location.
    val activityBounds: Async<List<ActivityBounds>> = Uninitialized,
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
