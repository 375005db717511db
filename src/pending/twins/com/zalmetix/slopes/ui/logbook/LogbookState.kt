/*
 * Holds one immutable snapshot of the logbook's UI data as a Mavericks state. Values loaded in the
 * background, such as lifetime totals, upcoming trips and recordings grouped by season, are
 * wrapped in Async and start Uninitialized until a result or failure replaces them. Counts, flags
 * and optional values carry plain defaults, so a fresh instance describes nothing loaded yet.
 * Being a data class, each change yields a new instance through copy, and equality compares every
 * field.
 */
package com.zalmetix.slopes.ui.logbook

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.data.LifetimeCellModel
import com.zalmetix.slopes.data.RecordingCellModel
import com.zalmetix.slopes.data.SeasonCellModel
import com.zalmetix.slopes.data.TripWithFriends
import com.zalmetix.slopes.health.HealthConnectManager
import com.zalmetix.slopes.ui.util.HighlightsPopupType
import com.zalmetix.slopes.vo.EventRegistration
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.UserInfo

/**
 * Every parameter has a default, so the state can be built with no arguments. Most flags start
 * false, but canShowGoogleFitMigrationMessage starts true, healthConnectSdkStatus starts at 1 and
 * currentSeasonType starts NORTHERN.
 */
data class LogbookState(
        val countRunningRemoteCreateWork: Int = 0,
        val countRunningLocalCreateWork: Int = 0,
        val bulkImporting: Boolean = false,
        val user: UserInfo = UserInfo.empty(),
        val lifetimeCellModel: Async<LifetimeCellModel> = Uninitialized,
        val upcomingTrips: Async<List<TripWithFriends>> = Uninitialized,
        val recordingsBySeason: Async<Map<SeasonCellModel, List<RecordingCellModel>>> = Uninitialized,
        val isMarketingDemo: Boolean = false,
        val newMerchAvailable: Boolean = false,
        val event: EventRegistration? = null,
        val sentAddFriendFromEmptyLogbook: Boolean = false,
        val hasLocationPermission: Boolean = false,
        val isIgnoringBatteryOptimizations: Boolean = false,
        val cacheChanges: List<String> = emptyList(),
        val isEligibleForTrial: Boolean = false,
        val subscriptionProduct: ProductDetails? = null,
        val canShowOnboardingTips: Boolean = false,
        val currentSeasonType: SeasonType = SeasonType.NORTHERN,
        val hasRecordingsThisSeason: Async<Boolean> = Uninitialized,
        val addMeAsFriendUrl: String? = null,
        val friendLocationSharingEnabled: Boolean = false,
        val healthSource: HealthConnectManager.Source = HealthConnectManager.Source.NONE,
        val canShowGoogleFitMigrationMessage: Boolean = true,
        val highlightsPopupType: Async<HighlightsPopupType> = Uninitialized,
        val hasShownHighlightsPopup: Boolean = false,
        val healthConnectSdkStatus: Int = 1,
        val canShowHealthConnectUpdateMessage: Boolean = false,
) : MavericksState {
}
