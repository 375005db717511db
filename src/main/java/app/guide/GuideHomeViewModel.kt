/*
 * Builds and keeps the guide home screen's GuideState up to date. The init block first seeds sort
 * order and badge and recents flags from shared preferences. It then connects each source to
 * state: SQLDelight query flows, the sync work-info LiveData, location and nearby-resort Rx
 * streams, user updates, notifications and weather. Resort favorites and the home resort prompt
 * are rebuilt by observeResorts and updateResortPrompt, which rerun on every user update and on
 * reload. The companion factory takes every dependency from the hosting GuideFragment's providers,
 * and syncListener is unregistered in onCleared.
 */
package app.guide

import app.activity.MappedFlow
import app.activity.NotificationSink
import app.activity.PreferenceRepository
import app.activity.ResortRepositoryDefaults
import app.activity.StoreHolder
import app.activity.UserStore2
import app.activity.WeatherRepository
import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
import app.db.MapQuery
import app.db.RecentRow
import app.db.RowMapper
import app.db.UserCollectionMapper
import app.deeplink.SlopesSettings
import app.feedback.PassStatusManager
import app.location.LocationSource
import app.resort.ResortSortOrder
import app.stats2.LocaleHelper
import app.sync.SplitActivityLauncher
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.ui.guide.GuideFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import java.time.LocalDate

class GuideHomeViewModel(
    initialState: GuideState,
    notificationStore: NotificationSink,
    val userStore: UserStore2,
    val accessController: PassStatusManager,
    val resortStore: ResortRepositoryDefaults,
    val weatherStore: WeatherRepository,
    val languageManager: LocaleHelper,
    val nearbyResortManager: LocationSource,
    val slopesSettings: SlopesSettings,
    val userLibraryStore: StoreHolder,
    val userLibraryFacade: PreferenceRepository,
    val syncManager: SplitActivityLauncher,
) : BaseMvRxViewModel<GuideState>(
    initialState,
) {

    /**
     * When non-null at the end of init, this job is cancelled and replaced by a new launch of
     * refresh.
     */
    var refreshJob: Job? = null

    /** The location feed the guide starts on resume. */
    val locationProvider = app.location.LocationFeed(nearbyResortManager)

    /**
     * Registered with observeForever below, which ties it to no lifecycle, so the removal in
     * onCleared is what stops its callbacks.
     */
    val syncListener = DispatchObserver(0, this)

    init {
        // The stored name is matched against the enum names; a missing pref or a name matching no
        // entry both fall back to YOUR_ORDER.
        val sortName = slopesSettings.sharedPreferences.getString("pref_resorts_sort", null)
        val sortOrder = if (sortName != null) {
            ResortSortOrder.entries.firstOrNull { it.name == sortName } ?: ResortSortOrder.YOUR_ORDER
        } else {
            ResortSortOrder.YOUR_ORDER
        }
        // Both conditions must hold: the pref must still be true (its default) and today must be
        // before the end date.
        val showsLibraryScopeBadge =
            slopesSettings.sharedPreferences.getBoolean("pref_shows_library_scope_badge", true) &&
                LocalDate.now().isBefore(LIBRARY_SCOPE_BADGE_END_DATE)
        val libraryRecentsCollapsed =
            slopesSettings.sharedPreferences.getBoolean("pref_library_recents_collapsed", false)
        // Copies the process-wide companion flag, so a recreated view model starts with the value
        // an earlier screen left behind.
        val loadedOnce = hasLoadedOnce
        setState {
            copy(
                sort = sortOrder,
                hasLoadedOnce = loadedOnce,
                showsLibraryBadge = showsLibraryScopeBadge,
                recentsCollapsed = libraryRecentsCollapsed,
            )
        }

        // The query re-emits the whole list whenever it changes; only RecentRow items are kept as
        // recents.
        MapQuery(userLibraryStore.mapFeatureQueries, RowMapper(9))
            .asFlow()
            .mapToList(Dispatchers.IO)
            .setOnEach { copy(recents = it.filterIsInstance<RecentRow>()) }

        // Yields one row per feature type with its count, and runs again when userMapFeature
        // changes, as named in the tables array.
        val featureCounts = Query(
            656221858,
            arrayOf("userMapFeature"),
            userLibraryStore.mapFeatureQueries.sqlDriver,
            "UserMapFeature.sq",
            "countByType",
            "SELECT type, COUNT(*) AS count FROM userMapFeature GROUP BY type",
            RowMapper(24),
        ).asFlow().mapToList(Dispatchers.IO)
        MappedFlow(featureCounts, 2).setOnEach { copy(featureCounts = it) }

        // COUNT(*) without GROUP BY returns exactly one row even on an empty table, which is what
        // mapToOne needs; the value is cast to Long.
        Query(
            2099507304,
            arrayOf("userCollection"),
            userLibraryStore.collectionQueries.sqlDriver,
            "UserCollection.sq",
            "countCollections",
            "SELECT COUNT(*) FROM userCollection",
            UserCollectionMapper(15),
        ).asFlow()
            .mapToOne(Dispatchers.IO)
            .setOnEach { copy(collectionCount = it as Long) }

        syncManager.workInfos.observeForever(syncListener)

        // Each update replaces the location; the last known location below fills state before any
        // update arrives.
        nearbyResortManager.locationUpdates
            .subscribe { location -> setState { copy(location = location.coordinate) } }
            .disposeOnClear()

        val lastLocation = nearbyResortManager.lastLocation()
        if (lastLocation != null) {
            val coordinate = lastLocation.coordinate
            setState { copy(location = coordinate) }
        }

        // The change event's value is ignored; the current nearby resort is read again on each
        // emission.
        nearbyResortManager.nearbyResorts.changes
            .subscribe {
                val nearbyResort = nearbyResortManager.nearbyResort()
                setState { copy(withinResort = nearbyResort) }
            }
            .disposeOnClear()

        // The mapped id is not used; each update rebuilds the user UI state from userStore and the
        // current access state.
        userStore.userUpdates
            .map { user -> user.id }
            .subscribe {
                val user = userStore.toUiState(accessController.accessState)
                setState { copy(user = user) }
            }
            .disposeOnClear()

        // Favorites and the prompt both depend on the saved resort ids, so both are rebuilt on
        // every user update.
        userStore.userUpdates
            .map { userStore.getResortIds() }
            .subscribe {
                observeResorts()
                updateResortPrompt()
            }
            .disposeOnClear()

        notificationStore.notificationsFlow().setOnEach { copy(notifications = it) }
        weatherStore.state_.map { it.resorts }.setOnEach { copy(weather = it) }

        // Sets the initial values directly rather than waiting for the streams above to emit.
        val user = userStore.toUiState(accessController.accessState)
        setState { copy(user = user) }
        observeResorts()
        updateResortPrompt()
        val nearbyResort = nearbyResortManager.nearbyResort()
        setState { copy(withinResort = nearbyResort) }

        // Only restarts a refresh that is already running.
        refreshJob?.let { job ->
            job.cancel()
            refreshJob = viewModelScope.launch { refresh() }
        }
    }

    override fun onCleared() {
        // Must run before super so the forever-observer does not keep calling into a cleared view
        // model.
        syncManager.workInfos.removeObserver(syncListener)

        super.onCleared()
    }

    /** Reads the home resorts and the home resort prompt again (after the user changed saved data). */
    fun reload() {
        observeResorts()
        updateResortPrompt()
    }

    /** A swiped recent leaves the guide's list. */
    fun onRecentSwiped(id: String) = setState { copy(recents = recents.filterNot { it.id == id }) }

    /** Fetches the weather summaries of the user's resorts again. */
    suspend fun refresh() = weatherStore.fetchSummaries(userStore.getResortIds())

    /**
     * Loads the resorts on the IO dispatcher and applies them on the main thread as Success; an
     * error leaves favorites as it was, and each call adds another disposable that is released in
     * onCleared.
     */
    fun observeResorts() {
        val resortIds = userStore.getResortIds()

        rxSingle(Dispatchers.IO) { resortStore.resortsWithIds(resortIds) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resorts -> setState { copy(favorites = Success(resorts)) } },
                { },
            )
            .disposeOnClear()
    }

    /**
     * The prompt shows only when both hold: for example, no saved resort ids and the dismissed
     * pref still false gives true, while either a saved resort or a dismissal hides it.
     */
    fun updateResortPrompt() {
        val hasResorts = userStore.getResortIds().isNotEmpty()

        val prefs = slopesSettings.sharedPreferences
        val dismissed = prefs.getBoolean(
                "pref_home_resort_prompt_dismissed",
                false,
        )

        setState {
            copy(showHomeResortPrompt = !hasResorts && !dismissed)
        }
    }

    companion object : MavericksViewModelFactory<GuideHomeViewModel, GuideState> {
        /**
         * Process-wide, outliving each view model; init copies it into state.
         */
        var hasLoadedOnce: Boolean = false

        /**
         * Process-wide: set by the guide screen when the library scope badge was seen.
         */
        var libraryScopeBadgeShown: Boolean = false

        // The library scope badge is shown only before this date.
        val LIBRARY_SCOPE_BADGE_END_DATE: LocalDate = LocalDate.of(2027, 4, 1)

        override fun create(
                viewModelContext: ViewModelContext,
                state: GuideState,
        ): GuideHomeViewModel {
            // The cast requires the view model to be created from a fragment context whose
            // fragment is a GuideFragment; any other context throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<GuideFragment>()
            val providers = fragment.viewModelFactory.delegateFactory

            // Each dependency comes from its provider's get() on every create call.
            return GuideHomeViewModel(
                    initialState = state,
                    notificationStore = providers.notificationStoreProvider.get(),
                    userStore = providers.userStoreProvider.get(),
                    accessController = providers.accessControllerProvider.get(),
                    resortStore = providers.resortStoreProvider.get(),
                    weatherStore = providers.weatherStoreProvider.get(),
                    languageManager = providers.languageManagerProvider.get(),
                    nearbyResortManager = providers.nearbyResortManagerProvider.get(),
                    slopesSettings = providers.slopesSettingsProvider.get(),
                    userLibraryStore = providers.userLibraryStoreProvider.get(),
                    userLibraryFacade = providers.userLibraryFacadeProvider.get(),
                    syncManager = providers.syncManagerProvider.get(),
            )
        }
    }
}
