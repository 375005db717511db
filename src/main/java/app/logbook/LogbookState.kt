/*
 * Holds the logbook screen's state as one immutable Mavericks state object, changed only by making
 * copies. Fields typed Async stay Uninitialized until their data is loaded. Counters and flags are
 * filled in by WorkManager observers, callbacks and settings updates. shouldShowInsta360Banner
 * combines four of the fields into a single visibility decision.
 */
package app.logbook

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.health.HealthSource
import app.model.Hemisphere
import app.model.UserInfo
import app.slopes.map.PinVisit
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.EventDetail

/**
 * The defaults describe the screen before any data arrives. hasJoinedInsta360Event starts true, so
 * the banner stays hidden until the real value is set. shouldShowOnboarding and
 * canShowGoogleFitMigrationMessage also start true.
 */
data class LogbookState(
  val countUnfinishedRemoteCreateWork: Int = 0,
  val countRunningLocalCreateWork: Int = 0,
  val bulkImporting: Boolean = false,
  val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
  val lifetimeCellModel: Async<LifetimeCellModel?> = Uninitialized,
  val upcomingTrips: Async<List<ScheduledTripDescription>> = Uninitialized,
  val recordingsBySeason: Async<RecordingsBySeason?> = Uninitialized,
  val isMarketingDemo: Boolean = false,
  val events: List<EventDetail> = emptyList(),
  val focusedEventId: String? = null,
  val sentAddFriendFromEmptyLogbook: Boolean = false,
  val hasLocationPermission: Boolean = false,
  val isIgnoringBatteryOptimizations: Boolean = false,
  val cacheChanges: List<String> = emptyList(),
  val canShowOnboardingTips: Boolean = false,
  val currentSeasonType: Hemisphere = Hemisphere.NORTHERN,
  val hasRecordingsThisSeason: Async<Boolean?> = Uninitialized,
  val addMeAsFriendUrl: String? = null,
  val healthSource: HealthSource = HealthSource.NONE,
  val canShowGoogleFitMigrationMessage: Boolean = true,
  val highlightsPopupType: Async<HighlightsSeason?> = Uninitialized,
  val hasShownHighlightsPopup: Boolean = false,
  val healthConnectSdkStatus: Int = 1,
  val canShowHealthConnectUpdateMessage: Boolean = false,
  val hasUnsavedRecording: Boolean = false,
  val shouldShowOnboarding: Boolean = true,
  val pins: List<PinVisit>? = null,
  val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
  val isInInsta360BannerWindow: Boolean = false,
  val insta360BannerDismissed: Boolean = false,
  val hasJoinedInsta360Event: Boolean = true
) : MavericksState {
  // The banner needs all four conditions at once: the window is open, it was not dismissed, the
  // event was not joined, and the highlights popup has finished loading without a value. For
  // example, Uninitialized or Success(null) allows it, but Loading or a non-null highlights season
  // hides it.
  fun shouldShowInsta360Banner(): Boolean {
    return isInInsta360BannerWindow &&
      !insta360BannerDismissed &&
      !hasJoinedInsta360Event &&
      highlightsPopupType !is Loading &&
      highlightsPopupType.invoke() == null
  }
}
