package logbook

import androidx.health.connect.client.HealthConnectClient
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksState
import app.health.HealthSource
import app.map3.PinVisit
import app.records.Hemisphere
import app.records.UserInfo
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.EventDetail

/**
 * Defaults form the state before any data arrives. Async fields start as
 * Uninitialized, kept apart from an empty list or false, and Health Connect reads as
 * unavailable until a status is set.
 */
data class LogbookState(
        val countUnfinishedRemoteCreateWork: Int = 0,
        val countRunningLocalCreateWork: Int = 0,
        val bulkImporting: Boolean = false,
        val user: UserInfo = UserInfo(
                "",
                false,
                null,
                "",
                "",
                "",
                "",
                false,
                false,
                false,
                false,
                false
        ),
        val hasUnreadNotifications: Boolean = false,
        val lifetimeCellModel: Async<LifetimeSummaryCellUiModel> = Uninitialized,
        val upcomingTrips: Async<List<UpcomingTripCellUiModel>> = Uninitialized,
        val recordingsBySeason: Async<Map<SeasonDescriptor, List<RecentActivityCellUiModel>>> = Uninitialized,
        /** Each recording in a trip: its stored activity's vertical (the trip rows' totals). */
        val tripRecordingVerticals: Map<String, Double> = emptyMap(),
        val isMarketingDemo: Boolean = false,
        val events: List<EventDetail> = emptyList(),
        val focusedEventId: String? = null,
        val sentAddFriendFromEmptyLogbook: Boolean = false,
        val hasLocationPermission: Boolean = false,
        val isIgnoringBatteryOptimizations: Boolean = false,
        val cacheChanges: List<String> = emptyList(),
        val canShowOnboardingTips: Boolean = false,
        val currentSeasonType: Hemisphere = Hemisphere.NORTHERN,
        val hasRecordingsThisSeason: Async<Boolean> = Uninitialized,
        val addMeAsFriendUrl: String? = null,
        val healthSource: HealthSource = HealthSource.NONE,
        val canShowGoogleFitMigrationMessage: Boolean = true,
        val highlightsPopupType: Async<HighlightsPopupDetails?> = Uninitialized,
        val hasShownHighlightsPopup: Boolean = false,
        val healthConnectSdkStatus: Int = HealthConnectClient.SDK_UNAVAILABLE,
        val canShowHealthConnectUpdateMessage: Boolean = false,
        val hasUnsavedRecording: Boolean = false,
        val shouldShowOnboarding: Boolean = true,
        val pins: List<PinVisit>? = null,
        val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
        val isInInsta360BannerWindow: Boolean = false,
        val insta360BannerDismissed: Boolean = false,
        val hasJoinedInsta360Event: Boolean = true,
        val isPremium: Boolean = false,
        val isSignedIn: Boolean = false,
        val userId: String? = null,
        val wasBottomSheetExpanded: Boolean = false,
        /** Loading flags that the logbook's SetStateReducer kind 0 sets. */
        val isSeasonLoading: Boolean = false,
        val isTripLoading: Boolean = false
) : MavericksState {
    // The names the logbook screen reads, over the fields above.

    /** The recordings grouped under their season. */
    val recordings: Async<Map<SeasonDescriptor, List<RecentActivityCellUiModel>>>
        get() = recordingsBySeason

    val trips: Async<List<UpcomingTripCellUiModel>>
        get() = upcomingTrips

    val currentEvents: List<EventDetail>
        get() = events

    val selectedEventId: String?
        get() = focusedEventId

    val showInsta360Banner: Boolean
        get() = canShowHighlightsPopup()

    val lifetimeStats: Async<LifetimeSummaryCellUiModel>
        get() = lifetimeCellModel

    /** Recordings still being created or imported: the lifetime card shows its progress bar. */
    val showLifetimeHighlight: Boolean
        get() = countUnfinishedRemoteCreateWork > 0 || countRunningLocalCreateWork > 0 || bulkImporting

    /**
     * The setup tips show while the tips setting allows them and no recording has been made yet
     * (onboarding is its own screen, which MainActivity shows before the tabs).
     */
    val showTips: Boolean
        get() {
            val recordings = recordingsBySeason
            return canShowOnboardingTips && recordings is Success && recordings().isEmpty()
        }

    /** Tips shown by the tips setting can be hidden by it. */
    val canHideTips: Boolean
        get() = canShowOnboardingTips

    val isBatteryOptimizationDisabled: Boolean
        get() = isIgnoringBatteryOptimizations

    /** The add-friends step counts as done once the invite was sent from the empty logbook. */
    val hasFriends: Boolean
        get() = sentAddFriendFromEmptyLogbook

    // True only inside the banner window, when the banner was not dismissed, the event was not
    // joined, and the popup type has finished loading as null. With the defaults the window flag
    // is false and hasJoinedInsta360Event is true, so this returns false.
    fun canShowHighlightsPopup(): Boolean {
        // A value that is still Loading never passes, even before its value is read.
        return isInInsta360BannerWindow &&
               !insta360BannerDismissed &&
               !hasJoinedInsta360Event &&
               (highlightsPopupType !is Loading && highlightsPopupType() == null)
    }
}
