/*
 * Gathers the logbook screen's state from many stores and managers into one LogbookState. The init
 * block subscribes to each source and writes its updates through execute, which wraps values as
 * Async, setOnEach, which stores raw values, or setState; Rx subscriptions end with the model
 * through disposeOnClear. Several loaders run once right away and again whenever their source
 * signals. The two sync listeners are registered on SyncManager directly and must be removed in
 * onCleared.
 */
package app.logbook

import androidx.lifecycle.Observer
import app.access.AccessController
import app.common.LanguageManager
import app.core.SlopesSettings
import app.core.UiCoordinator
import app.activity2.ActivityFacade
import app.data.ResortStore
import app.activity2.SeasonStore
import app.data.TripFacade
import app.activity2.UserStore
import event.repo.EventRepository
import app.health.HealthConnectManager
import app.highlights.HighlightsManager
import app.importer.ActivityImporter
import app.photo.PhotoCacheManager
import app.promo.Insta360Helper
import app.remoteconfig.RemoteConfigManager
import app.sync.SyncManager
import app.util.DayTracker
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.rxSingle

class LogbookViewModel(
  initialState: LogbookState,
  tripFacade: TripFacade,
  photoCacheManager: PhotoCacheManager,
  dayTracker: DayTracker,
  bulkImporter: ActivityImporter,
  remoteConfigManager: RemoteConfigManager,
  private val activityFacade: ActivityFacade,
  private val syncManager: SyncManager,
  private val userStore: UserStore,
  eventManager: EventRepository,
  private val slopesSettings: SlopesSettings,
  private val accessController: AccessController,
  val seasonStore: SeasonStore,
  val highlightsManager: HighlightsManager,
  val healthConnectManager: HealthConnectManager,
  val uiCoordinator: UiCoordinator,
  private val resortStore: ResortStore,
  private val languageManager: LanguageManager,
): BaseMvRxViewModel<LogbookState>(initialState) {

  /**
   * Held in fields so the same instances can be removed in onCleared; start sets isSyncing true
   * and finish sets it false.
   */
  private val syncListenerA: Observer<Unit> = Observer { setState { copy(isSyncing = true) } }
  private val syncListenerB: Observer<Unit> = Observer { setState { copy(isSyncing = false) } }

  init {
    // Activity list changes (new activities added, staged logs published, etc)
    // then update the current activity list
    activityFacade.observeUntrackedActivityList().execute { copy(activityUntrackedList = it) }

    // Every new season list also re-runs the season availability and highlights loaders before the
    // list itself is stored.
    activityFacade.observeActivitySeasons().onEach {
      loadSeasonAvailability()
      loadHighlightsState()
    }.execute { copy(activitySeasons = it) }

    // flowOn moves the mapping to LogbookItems onto the IO dispatcher; setOnEach then stores each
    // mapped list as a plain value, so unlike the execute calls there is no Loading or Fail state
    // for this list.
    activityFacade.observeTrackedActivityList()
      .map { activities -> activities.toLogbookItems(resortStore, languageManager) }
      .flowOn(Dispatchers.IO)
      .setOnEach { copy(activityTrackedList = it) }

    // Trip list changes, then update the trip count
    tripFacade.observeTripList().map { trips -> trips.size }.execute { copy(tripCount = it) }

    // The mapped presence flag is discarded; any emission simply reloads all user fields.
    userStore.observeCurrentUser()
      .map { user -> user.isPresent }
      .subscribe { loadUserInfo() }
      .disposeOnClear()

    loadUserInfo()

    syncManager.addSyncStartedListener(syncListenerA)
    syncManager.addSyncFinishedListener(syncListenerB)

    photoCacheManager.getPhotoCache().subscribe {
      setState {
        copy(photoCache = it)
      }
    }.disposeOnClear()

    // The error handler is empty, so a failing stream leaves isAnythingImporting at its last
    // value.
    bulkImporter.observeIsImporting().subscribe(
      { isImporting -> setState { copy(isAnythingImporting = isImporting) } },
      { },
    ).disposeOnClear()

    uiCoordinator.observeLoadingEvent().subscribe {
      setState { copy(showDimOverlay = it) }
    }.disposeOnClear()

    // Events listing
    eventManager.observeEvents().setOnEach { copy(events = it) }

    // Onboarding tasks
    slopesSettings.observeSentAddFriendFromEmptyLogbook()
      .subscribe { loadOnboardingSettings() }
      .disposeOnClear()
    loadOnboardingSettings()

    seasonStore.observeSeasonType()
      .subscribe { loadSeasonAvailability() }
      .disposeOnClear()
    loadSeasonAvailability()

    dayTracker.observeDayChange()
      .subscribe { loadInsta360Logo() }
      .disposeOnClear()
    loadInsta360Logo()

    // Banners
    highlightsManager.observeNeedsRefresh().subscribe {
      loadHighlightsState()
    }.disposeOnClear()
    remoteConfigManager.observeHealthConnect().subscribe { loadHighlightsState() }.disposeOnClear()
    loadHighlightsState()

    // health connect sync flag
    healthConnectManager.observeIsSyncing().subscribe { isSyncing ->
      setState { copy(isSyncingFromHealthConnect = isSyncing) }
    }.disposeOnClear()
  }

  /**
   * These listeners are not covered by disposeOnClear, so the exact instances registered in init
   * are removed before clearing.
   */
  override fun onCleared() {
    syncManager.removeSyncStartedListener(syncListenerA)
    syncManager.removeSyncFinishedListener(syncListenerB)
    super.onCleared()
  }

  /**
   * A banner is pending only when its feature is enabled and its stored flag is true, the flag
   * defaulting to false. With weekly summaries enabled and flagged and season highlights disabled,
   * the banner shows and hasHighlights is queried on IO as an Async; with both disabled,
   * hasHighlights is reset to Uninitialized without a query.
   */
  fun loadHighlightsState() {
    val preferences = highlightsManager.preferences
    val weeklySummariesEnabled = HighlightsManager.isWeeklySummariesEnabled()
    val seasonHighlightsEnabled = highlightsManager.isSeasonHighlightsEnabled()

    val weeklyBannerPending =
      weeklySummariesEnabled && preferences.getBoolean(HighlightsManager.weeklySummaryBannerKey(), false)
    val seasonBannerPending =
      seasonHighlightsEnabled && preferences.getBoolean(highlightsManager.seasonHighlightsBannerKey(), false)

    val shouldShowBanner = weeklyBannerPending || seasonBannerPending

    if (!weeklySummariesEnabled && !seasonHighlightsEnabled) {
      setState {
        copy(hasHighlights = Uninitialized)
      }
    } else {
      rxSingle(Dispatchers.IO) {
        highlightsManager.hasHighlights()
      }.execute { copy(hasHighlights = it) }
    }

    // Set in both branches, so the banner flag can change before hasHighlights resolves.
    setState {
      copy(shouldShowHighlightsBanner = shouldShowBanner)
    }
  }

  // The banner is shown only between the configured start and end dates
  private fun loadInsta360Logo() {
    // Both ends are inclusive, so the banner still shows on BANNER_END itself; LocalDate.now uses
    // the device's default time zone.
    val now = LocalDate.now()
    val shouldShowBanner = now <= Insta360Helper.BANNER_END && now >= Insta360Helper.BANNER_START
    setState { copy(shouldShowInsta360Banner = shouldShowBanner) }
  }

  /**
   * Every value is read before setState so the reducer only copies fields, as Mavericks expects
   * reducers to be pure.
   */
  private fun loadUserInfo() {
    val access = accessController.currentAccess()
    val userInfo = userStore.userInfo(access)
    val isLoggedIn = userStore.isLoggedIn()
    val userId = userStore.currentUserId()
    val hasPendingDeepLink = uiCoordinator.hasPendingDeepLink()
    setState {
      copy(
        userInfo = userInfo,
        isLoggedIn = isLoggedIn,
        userId = userId,
        hasPendingDeepLink = hasPendingDeepLink,
      )
    }
  }

  /**
   * seasonType is written to state at once, while hasActivitiesThisSeason follows later as an
   * Async; each reads seasonStore.seasonType separately.
   */
  private fun loadSeasonAvailability() {
    rxSingle(Dispatchers.IO) {
      activityFacade.hasActivitiesInSeason(seasonStore.seasonType)
    }.execute { copy(hasActivitiesThisSeason = it) }
    setState { copy(seasonType = seasonStore.seasonType) }
  }

  /**
   * The tip and migration or update messages default to true, so they show until a false is
   * stored; the add-friend and dismissed flags default to false. hasPendingDeepLink is refreshed
   * here as well as in loadUserInfo.
   */
  fun loadOnboardingSettings() {
    val sentAddFriendFromEmptyLogbook =
      slopesSettings.preferences.getBoolean("pref_sent_add_friend_from_empty_logbook", false)
    val preferences = slopesSettings.preferences
    val canShowOnboardingTips = preferences.getBoolean("pref_can_show_onboarding_tips", true)
    val healthSource = slopesSettings.healthSource()
    val canShowGoogleFitMigrationMessage =
      preferences.getBoolean("pref_can_show_google_fit_migration_logbook_message", true)
    val canShowHealthConnectUpdateMessage =
      preferences.getBoolean("pref_can_show_health_connect_update_message", true)
    val insta360EventBannerDismissed = preferences.getBoolean("pref_insta360_event_banner_dismissed", false)
    val hasPendingDeepLink = uiCoordinator.hasPendingDeepLink()
    setState {
      copy(
        sentAddFriendFromEmptyLogbook = sentAddFriendFromEmptyLogbook,
        canShowOnboardingTips = canShowOnboardingTips,
        healthSource = healthSource,
        canShowGoogleFitMigrationMessage = canShowGoogleFitMigrationMessage,
        canShowHealthConnectUpdateMessage = canShowHealthConnectUpdateMessage,
        hasPendingDeepLink = hasPendingDeepLink,
        insta360EventBannerDismissed = insta360EventBannerDismissed,
      )
    }
  }

  companion object : MavericksViewModelFactory<LogbookViewModel, LogbookState> {
    /**
     * The cast throws ClassCastException unless the model is created from a fragment context, and
     * that fragment must be a LogbookFragment, whose vmFactory supplies every constructor
     * dependency.
     */
    override fun create(viewModelContext: ViewModelContext, state: LogbookState): LogbookViewModel {
      val fragment = (viewModelContext as FragmentViewModelContext).fragment<LogbookFragment>()
      return fragment.vmFactory.create(state)
    }
  }
}
