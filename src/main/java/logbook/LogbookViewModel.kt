/*
 * Holds the logbook screen's state and keeps it in step with the app's data. On construction it
 * binds the activity, season-summary, trip, change, notification and event sources to state
 * reducers, registers two sync listeners, and subscribes observers to user, photo, import,
 * navigator, settings, season, day, highlights, remote-config and Health Connect updates, handing
 * each observer to o. Several subscriptions are followed at once by a direct read (updateUser,
 * updateSettings, updateSeasonState, updateEventBanner, refreshHighlightBanner), so current values
 * are taken without waiting for a change. The screen's actions either write a preference and rerun
 * updateSettings, or navigate through uiCoordinator.
 */
package logbook

import M2.d
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import librarymembers.*
import M2.k0_2
import app.activity.ActivityFacade
import app.activity.ActivityRepository
import app.activity.AppContext
import app.activity.FlowTransform
import app.activity.MappedFlow
import app.activity.NotificationSink
import app.activity.NotificationSinkImpl
import app.activity.SeasonManager
import app.activity.SeasonManagerImpl
import app.activity.TripFacade
import app.activity.TripFacadeImpl
import app.activity.UserStore
import app.activity.UserStoreImpl
import app.activity.importer.ActivityImporter
import app.analytics.EventManager
import app.analytics.EventManagerImpl
import app.banner.EventBannerDates
import app.health.HealthConnectRepository
import app.highlights2.HighlightsManager
import app.stats2.LocaleHelper
import app.feedback.PassStatusManager
import app.photos.FileStore
import app.photos.FileStoreImpl
import app.remoteconfig.RemoteConfigManager
import app.remote.RemoteConfigManagerImpl
import app.sync.SyncManager
import app.sync.SyncManagerImpl
import app.deeplink.ScreenNavigator
import app.timing.ScreenNavigatorImpl
import app.deeplink.SlopesSettings
import app.tracking.DayTracker
import app.ui.common.CommonLambda
import app.ui.rx.FunctionAdapter
import app.ui.shared.BooleanStateReducer
import app.ui.shared.ViewModelSuspendBlock
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import androidx.health.connect.client.HealthConnectClient
import androidx.navigation.ActionOnlyNavDirections
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import app.deeplink.RecordFabController
import app.deeplink.ShowDialogRunnable
import app.logbook.search.asSearchTrip
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.EventDetail

/**
 * Several dependencies are cast inside the class to concrete types (ActivityRepository,
 * TripFacadeImpl, NotificationSinkImpl, FileStoreImpl, EventManagerImpl, ScreenNavigatorImpl,
 * RecordFabController), so any other implementation passed in throws ClassCastException at first
 * use.
 */
class LogbookViewModel(
    initialState: LogbookState,
    tripFacade: TripFacade,
    photoCacheManager: FileStore,
    dayTracker: DayTracker,
    val bulkImporter: ActivityImporter,
    remoteConfigManager: RemoteConfigManager,
    notificationStore: NotificationSink,
    val activityFacade: ActivityFacade,
    val syncManager: SyncManager,
    val userStore: UserStore,
    eventManager: EventManager,
    val slopesSettings: SlopesSettings,
    val accessController: PassStatusManager,
    val seasonStore: SeasonManager,
    val highlightsManager: HighlightsManager,
    val healthConnectManager: HealthConnectRepository,
    val uiCoordinator: ScreenNavigator,
    val resortStore: AppContext,
    val languageManager: LocaleHelper
) : M2.g<LogbookState>(initialState) {
    /**
     * Both listeners are kept as fields because h must remove the very same instances that init
     * adds to stateListeners and completionListeners.
     */
    val syncStateListener = SyncListener(this, 1)
    val syncCompletionListener = SyncListener(this, 0)

    init {
        // The repository view supplies activities(), seasonSummaries() and changes(); the same
        // facade is still used as-is for the vertical lookup below.
        val activityRepository = activityFacade as ActivityRepository
        M2.O_2.c(this, activityRepository.activities(), StateReducer(3))
        // The trips flow feeds both the recording-to-trip pairing and the MappedFlow bound further
        // down.
        val trips = (tripFacade as TripFacadeImpl).trips()
        // Each recording belongs to the first trip whose dates contain it, if any,
        // so the logbook heads a trip's days with the trip. The trip
        // rows' vertical is their recordings' stored activities' (TripSummaryLambda's read), read
        // here with the pairing, off the main thread, and carried with the recordings.
        val seasonSummaries = kotlinx.coroutines.flow.combine(activityRepository.seasonSummaries(), trips) { bySeason, tripRows ->
            val paired = bySeason.mapValues { (_, recordings) ->
                recordings.map { recording ->
                    val trip = tripRows.find { it.trip.start <= recording.start && it.trip.end >= recording.end }
                    // Example: a trip running from the 10th to the 15th takes a recording from the
                    // 12th, while one running from the 15th into the 16th ends after the trip's
                    // end and gets a null trip.
                    recording.copy(trip = trip?.trip?.asSearchTrip())
                }
            }
            // Only recordings that found a trip need a vertical, so only their ids are collected,
            // across every season.
            val inTrips = paired.values.flatten().filter { it.trip != null }.map { it.id }
            // With no recordings in trips, the facade lookup is skipped entirely. Otherwise the
            // result maps id to vertical, and if an id repeats, associate keeps the last one.
            val verticals = if (inTrips.isEmpty()) emptyMap() else activityFacade.get(inTrips).associate { it.id to it.vertical }
            // The pair carries the paired season map first and the verticals second; the reducer
            // below splits them again.
            paired to verticals
        }.flowOn(Dispatchers.IO)
        // Case 0 reruns updateSeasonState and refreshHighlightBanner. It is passed along with the
        // summaries flow to nd.s_2.
        val onSeasonSummaries: suspend (kotlin.Any?) -> kotlin.Any? = {
            LogbookSuspendAction(0, this@LogbookViewModel).run()
        }
        // The Async pair is reduced to the season map for StateReducer(4). A Success keeps only
        // the first element, a Fail keeps its error, and anything else becomes Loading. The
        // verticals are replaced only when days() yields a pair, so a Loading or Fail update keeps
        // the previous tripRecordingVerticals.
        M2.O_2.c(this, nd.s_2(seasonSummaries, onSeasonSummaries, 3)) { state, days ->
            val recordings: com.airbnb.mvrx.Async<Map<SeasonDescriptor, List<RecentActivityCellUiModel>>> = when (days) {
                is com.airbnb.mvrx.Success -> com.airbnb.mvrx.Success(days().first)
                is com.airbnb.mvrx.Fail -> com.airbnb.mvrx.Fail(days.error)
                else -> com.airbnb.mvrx.Loading()
            }
            (StateReducer(4)(state, recordings) as LogbookState).copy(tripRecordingVerticals = days()?.second ?: state.tripRecordingVerticals)
        }
        val activityChanges = activityRepository.changes()
        val mappedChanges = FlowTransform(2, activityChanges, this)
        M2.O_2.k(this, nd.m_2.r(mappedChanges, EmptyCoroutineContext.t), StateReducer(5))
        M2.O_2.c(this, MappedFlow(5, trips), StateReducer(6))

        val userChanges = userStore.userChanges
        val userMapper = FunctionAdapter(23, CommonLambda(23))
        val userConsumer = FunctionAdapter(24, LogbookStateHandler(this, 6))
        // Every later observer in init reuses these two handlers. Only the import observer swaps
        // in its own error consumer.
        val onErrorMissing = bb.c_2.e
        val emptyAction = bb.c_2.c
        val userObserver = db.e_2(userConsumer, onErrorMissing, emptyAction)
        // A NullPointerException is rethrown unchanged. Any other throwable is passed to E9.j_2.g,
        // and its result is thrown instead.
        try {
            // This is the only subscription here that goes through gb.k_2 with a mapper; the rest
            // hand their observer to g directly.
            userChanges.g(gb.k_2(userObserver, userMapper, 1))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw E9.j_2.g(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        o(userObserver)
        // Reads the current user once, without waiting for userChanges to emit.
        updateUser()

        M2.O_2.k(this, (notificationStore as NotificationSinkImpl).notifications(), StateReducer(7))
        val syncManagerImpl = syncManager
        // These two registrations live outside o and are undone only in h.
        syncManagerImpl.stateListeners.addListener(syncStateListener)
        syncManagerImpl.completionListeners.addListener(syncCompletionListener)

        val photoChanges = (photoCacheManager as FileStoreImpl).updates
        val photoConsumer = FunctionAdapter(25, LogbookStateHandler(this, 7))
        val photoObserver = db.e_2(photoConsumer, onErrorMissing, emptyAction)
        photoChanges.g(photoObserver)
        o(photoObserver)

        val importProgress = bulkImporter.inProgressObservable
        val importConsumer = FunctionAdapter(26, LogbookStateHandler(this, 9))
        val importErrorConsumer = FunctionAdapter(27, CommonLambda(25))
        // The import observer is the one place where a dedicated error consumer replaces
        // onErrorMissing.
        val importObserver = db.e_2(importConsumer, importErrorConsumer, emptyAction)
        importProgress.g(importObserver)
        o(importObserver)

        val navigatorChanges = (uiCoordinator as ScreenNavigatorImpl).stateChanges
        val navigatorConsumer = FunctionAdapter(16, LogbookStateHandler(this, 10))
        val navigatorObserver = db.e_2(navigatorConsumer, onErrorMissing, emptyAction)
        navigatorChanges.g(navigatorObserver)
        o(navigatorObserver)

        M2.O_2.k(this, (eventManager as EventManagerImpl).events(), StateReducer(2))

        val settingsChanges = slopesSettings.changes
        val settingsConsumer = FunctionAdapter(17, LogbookStateHandler(this, 0))
        val settingsObserver = db.e_2(settingsConsumer, onErrorMissing, emptyAction)
        settingsChanges.g(settingsObserver)
        o(settingsObserver)
        // Loads the stored preferences into state right after the settings subscription.
        updateSettings()

        val seasonChanges = seasonStore.seasonChanges
        val seasonConsumer = FunctionAdapter(18, LogbookStateHandler(this, 1))
        val seasonObserver = db.e_2(seasonConsumer, onErrorMissing, emptyAction)
        seasonChanges.g(seasonObserver)
        o(seasonObserver)
        updateSeasonState()

        val dayChanges = dayTracker.dayChanges
        val dayConsumer = FunctionAdapter(19, LogbookStateHandler(this, 2))
        val dayObserver = db.e_2(dayConsumer, onErrorMissing, emptyAction)
        dayChanges.g(dayObserver)
        o(dayObserver)
        // Sets the banner flag for today now; later days are handled through dayChanges.
        updateEventBanner()

        val highlightsChanges = highlightsManager.highlightsChanges
        val highlightsConsumer = FunctionAdapter(20, LogbookStateHandler(this, 3))
        val highlightsObserver = db.e_2(highlightsConsumer, onErrorMissing, emptyAction)
        highlightsChanges.g(highlightsObserver)
        o(highlightsObserver)

        val configChanges = remoteConfigManager.configChanges
        val configConsumer = FunctionAdapter(21, LogbookStateHandler(this, 4))
        val configObserver = db.e_2(configConsumer, onErrorMissing, emptyAction)
        configChanges.g(configObserver)
        o(configObserver)
        // Sets the highlight state once, after both the highlights and remote-config observers are
        // in place.
        refreshHighlightBanner()

        val healthChanges = healthConnectManager.statusChanges
        val healthConsumer = FunctionAdapter(22, LogbookStateHandler(this, 5))
        val healthObserver = db.e_2(healthConsumer, onErrorMissing, emptyAction)
        healthChanges.g(healthObserver)
        o(healthObserver)
    }

    /**
     * The listeners are removed by identity using the same field instances that init added, before
     * the base h() runs.
     */
    override fun h() {
        val syncManagerImpl = syncManager
        syncManagerImpl.stateListeners.removeListener(syncStateListener)
        syncManagerImpl.completionListeners.removeListener(syncCompletionListener)
        super.h()
    }

    /**
     * Example: if the season window is open and the season popup key is stored as true,
     * hasNewHighlights is true. If only the year window is open and its key is missing, the false
     * default gives false. If both windows are closed, CommonLambda(24) replaces the async load
     * and the flag is false.
     */
    fun refreshHighlightBanner() {
        val highlights = highlightsManager
        val preferences = highlights.preferences
        val seasonAvailable = highlights.isInSeasonWindow
        val yearAvailable = HighlightsManager.isInYearWindow
        val seasonPending = seasonAvailable && preferences.getBoolean(highlights.seasonPopupKey(), false)
        val yearPending = yearAvailable && preferences.getBoolean(HighlightsManager.yearPopupKey(), false)
        val hasNewHighlights = seasonPending || yearPending
        if (!seasonAvailable && !yearAvailable) {
            l(CommonLambda(24))
        } else {
            // The async load runs only while at least one window is open; its result goes through
            // StateReducer(9).
            q(o1.a_2.n(EmptyCoroutineContext.t, ViewModelSuspendBlock(this, null, 7)), StateReducer(9))
        }
        // The flag is applied on both branches, after the load has been started or skipped.
        l(BooleanStateReducer(8, hasNewHighlights))
    }

    fun updateEventBanner() {
        val date = LocalDate.now()
        val start = EventBannerDates.BANNER_START
        val end = EventBannerDates.BANNER_END
        // Whether today falls within the event banner window
        val isInBannerWindow = date <= end && date >= start
        l(BooleanStateReducer(7, isInBannerWindow))
    }

    fun updateUser() {
        // Access is read once and passed to userInfo, so the user info matches the access level
        // read here.
        val access = accessController.currentAccess()
        val userStoreImpl = userStore
        val userInfo = userStoreImpl.userInfo(access)
        val isSignedIn = userStoreImpl.isSignedIn()
        val userId = userStoreImpl.userId()
        val isPremium = (uiCoordinator as ScreenNavigatorImpl).isPremium()
        l(UserStateUpdate(userInfo, isSignedIn, userId, isPremium))
        // The screenshot account's days head their seasons as northern ones (addRecordingDays).
        l { copy(isMarketingDemo = userStoreImpl.isScreenshotAccount()) }
    }

    /**
     * Every season-summaries emission reaches this through LogbookSuspendAction case 0. Each call
     * queues a fresh current-season query, whose Boolean goes through StateReducer(8), then
     * applies LogbookStateHandler(this, 8).
     */
    fun updateSeasonState() {
        val checkSeasonActivities: suspend CoroutineScope.() -> kotlin.Any? = {
            LogbookSuspendAction(1, this@LogbookViewModel).run()
        }
        q(o1.a_2.n(EmptyCoroutineContext.t, checkSeasonActivities), StateReducer(8))
        l(LogbookStateHandler(this, 8))
    }

    /**
     * Defaults when a key is absent: the add-friend prompt counts as not sent, tips and both
     * health messages can show, and the Insta360 banner counts as not dismissed. isPremium is read
     * again here, so any settings update also refreshes it.
     */
    fun updateSettings() {
        val settings = slopesSettings
        val sentAddFriend = settings.preferences.getBoolean("pref_sent_add_friend_from_empty_logbook", false)
        val preferences = settings.preferences
        val canShowOnboardingTips = preferences.getBoolean("pref_can_show_onboarding_tips", true)
        val healthSource = settings.healthSource
        val canShowGoogleFitMigration = preferences.getBoolean("pref_can_show_google_fit_migration_logbook_message", true)
        val canShowHealthConnectUpdate = preferences.getBoolean("pref_can_show_health_connect_update_message", true)
        val insta360BannerDismissed = preferences.getBoolean("pref_insta360_event_banner_dismissed", false)
        val isPremium = (uiCoordinator as ScreenNavigatorImpl).isPremium()
        l(
            LogbookStateUpdate(
                sentAddFriend,
                canShowOnboardingTips,
                healthSource,
                canShowGoogleFitMigration,
                canShowHealthConnectUpdate,
                isPremium,
                insta360BannerDismissed
            )
        )
    }

    // What the logbook screen calls.

    fun setLocationPermissionGranted(granted: Boolean) {
        // Stored only in state; nothing here checks or requests the permission.
        l { copy(hasLocationPermission = granted) }
    }

    /** The recording permissions were granted: the record screen opens. */
    fun startRecording() {
        (uiCoordinator as RecordFabController).navigateToRecord()
    }

    fun setBottomSheetExpanded(expanded: Boolean) {
        l { copy(wasBottomSheetExpanded = expanded) }
    }

    /** Opens the event's overview sheet (the overview loads the event by its slug). */
    fun openEvent(event: EventDetail) {
        val controller = uiCoordinator as RecordFabController
        // The dialog is queued on the controller's main handler rather than opened inside this
        // call.
        controller.mainHandler.post(ShowDialogRunnable(controller, event.slug, 0))
    }

    /** The events carousel was swiped to [position]: that event becomes the focused one. */
    fun setCurrentEventPosition(position: Int) {
        // getOrNull turns an out-of-range position into a null focus instead of throwing: with
        // three events, position 5 clears focusedEventId.
        l { copy(focusedEventId = events.getOrNull(position)?.id) }
    }

    /** The Insta360 banner opens the Insta360 integration's settings. */
    fun openInsta360Offer() {
        (uiCoordinator as RecordFabController).navigateTo(
            ActionOnlyNavDirections(R.id.insta360SettingsFragment), R.id.insta360SettingsFragment)
    }

    fun dismissInsta360Banner() {
        // SharedPreferences apply() updates memory at once, so the updateSettings call that
        // follows already reads true.
        slopesSettings.preferences.edit().putBoolean("pref_insta360_event_banner_dismissed", true).apply()
        updateSettings()
    }

    /** The add-friends tip: remembered as sent, then the friends screen opens. */
    fun addFriends() {
        // The flag is written and loaded into state before navigation starts.
        slopesSettings.preferences.edit().putBoolean("pref_sent_add_friend_from_empty_logbook", true).apply()
        updateSettings()
        (uiCoordinator as RecordFabController).navigateTo(
            ActionOnlyNavDirections(R.id.action_global_nav_to_friends), R.id.friendsFragment)
    }

    /**
     * Opens trip planning with both direction arguments null.
     */
    fun planTrip() {
        (uiCoordinator as RecordFabController).navigateTo(
            LogbookFragmentDirections.actionNavToCraftTrip(null, null), R.id.craftTripFragment)
    }

    fun hideTips() {
        // Once written, the tips default of true no longer applies, and updateSettings loads
        // false.
        slopesSettings.preferences.edit().putBoolean("pref_can_show_onboarding_tips", false).apply()
        updateSettings()
    }

    /** The lifetime card opens the overall summary. */
    fun showLifetimeStats() {
        (uiCoordinator as RecordFabController).navigateTo(
            LogbookFragmentDirections.actionNavToSeasonSummary(0L, false), R.id.overallSummaryFragment)
    }

    /** Stores Health Connect's availability as the client's SDK status code. */
    fun updateHealthConnectStatus(isAvailable: Boolean, isUpdateRequired: Boolean) {
        // Availability takes precedence: isAvailable true gives SDK_AVAILABLE even if
        // isUpdateRequired is also true, and both false gives SDK_UNAVAILABLE.
        val status = when {
            isAvailable -> HealthConnectClient.SDK_AVAILABLE
            isUpdateRequired -> HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
            else -> HealthConnectClient.SDK_UNAVAILABLE
        }
        l { copy(healthConnectSdkStatus = status) }
    }

    companion object : M2.Y_2<LogbookViewModel, LogbookState> {
        override fun create(viewModelContext: k0_2, state: LogbookState): LogbookViewModel {
            // The view model context must wrap a LogbookFragment, or the cast throws
            // ClassCastException.
            val fragment = (viewModelContext as M2.n).d() as LogbookFragment
            val providers = fragment.vmFactory.providers
            // Arguments are positional and must follow the constructor's order. Each provider's
            // get() is called once per created view model.
            return LogbookViewModel(
                state,
                providers.tripFacadeProvider.get(),
                providers.photoCacheManagerProvider.get(),
                providers.dayTrackerProvider.get(),
                providers.bulkImporterProvider.get(),
                providers.remoteConfigManagerProvider.get(),
                providers.notificationStoreProvider.get(),
                providers.activityFacadeProvider.get(),
                providers.syncManagerProvider.get(),
                providers.userStoreProvider.get(),
                providers.eventManagerProvider.get(),
                providers.slopesSettingsProvider.get(),
                providers.accessControllerProvider.get(),
                providers.seasonStoreProvider.get(),
                providers.highlightsManagerProvider.get(),
                providers.healthConnectManagerProvider.get(),
                providers.uiCoordinatorProvider.get(),
                providers.resortStoreProvider.get(),
                providers.languageManagerProvider.get()
            )
        }
    }
}
