/*
 * Drives a timeline screen for one or more logged activities: on creation it loads map data,
 * friend location streams, timeline data, activity records and heart rate data on IO threads and
 * folds each result into TimelineState. The loaded location, friend and heart rate series are
 * wrapped in TimeScrubber instances held in fields, and timelineScrolled queries them with the
 * scrolled-to instant to publish the values for that moment. Setting setters write through to
 * SlopesSettings and mirror the value into state, while pass changes and map style preference
 * changes re-run the activity-dependent state. Scrubbers stay null or empty until their loads
 * succeed, so scrolling earlier leaves those values unchanged.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.UiCoordinator
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.analytics.MapTypeProperty
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.MapDataSource
import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.TimelineDataSource
import com.zalmetix.slopes.data.TimelineItem
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.data.backingSource
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.health.HealthConnectManager
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.ScrubbedLocation
import com.zalmetix.slopes.marketing.ScreenshotsHelper
import com.zalmetix.slopes.sync.FriendLocationsService
import com.zalmetix.slopes.util.TimeScrubber
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.vo.HeartRateDatum
import com.zalmetix.slopes.vo.HeartRateLookup
import com.zalmetix.slopes.vo.MapStyle
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ScrubbedHeartRate
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Single
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class TimelineViewModel @AssistedInject constructor(
        @Assisted initialState: TimelineState,
        @Assisted argsLazy: NavArgsLazy<TimelineFragmentArgs>,
        private val dataSource: TimelineDataSource,
        private val mapDataSource: MapDataSource,

        private val activityFacade: ActivityFacade,
        private val actionQueries: ActionQueries,
        private val friendLocationsService: FriendLocationsService,
        private val userStore: UserStore,
        private val accessController: AccessController,
        private val slopesSettings: SlopesSettings,
        private val uiCoordinator: UiCoordinator,
        private val analyticsManager: AnalyticsManager,
        private val resortStore: ResortStore,
        private val healthConnectManager: HealthConnectManager,
) : BaseMvRxViewModel<TimelineState>(initialState) {

    /**
     * Read once from the navigation arguments at construction; the view model only exposes it and
     * does not use it itself.
     */
    val lockedStatType = argsLazy.value.lockedStatType

    /**
     * Dagger fills every non-assisted constructor dependency; callers supply only the initial
     * state and the navigation arguments.
     */
    @AssistedFactory
    interface Factory {
        fun create(initialState: TimelineState, argsLazy: NavArgsLazy<TimelineFragmentArgs>): TimelineViewModel
    }

    companion object : MavericksViewModelFactory<TimelineViewModel, TimelineState> {
        /**
         * Works only when the view model is created for a TimelineFragment, because the context is
         * cast to FragmentViewModelContext; the fragment supplies both the injected factory and
         * its own nav args.
         */
        override fun create(viewModelContext: ViewModelContext, state: TimelineState): TimelineViewModel? {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<TimelineFragment>()
            return fragment.vmFactory.create(state, fragment.navArgs())
        }
    }

    /**
     * Copied to a list, and its order is the order in which activities are fetched and stored in
     * state.
     */
    internal val activityIds = argsLazy.value.activityIds.toList()
    /**
     * A fixed value replaces the navigation argument while ScreenshotsHelper is active.
     */
    private val scrollStartTimeSeconds = if (ScreenshotsHelper.isActive()) 1550598213L else argsLazy.value.scrollStartTimeSeconds

    /**
     * Keyed by friend and filled once by the friend-data subscription in init, then read from IO
     * threads by setFriendLocations.
     */
    private val friendLocationScrubbers = ConcurrentHashMap<OnlineFriend, TimeScrubber<Location, ScrubbedLocation>>()

    /**
     * Null until refreshTimelineData succeeds; setLocation does nothing while it is null.
     */
    private var locationScrubber: TimeScrubber<Location, ScrubbedLocation>? = null
    /**
     * The start and end window of the last heart rate request, used to skip reloading for an
     * unchanged window.
     */
    private var lastHeartRateLookup: HeartRateLookup? = null
    /**
     * Replaced on each successful heart rate load, before the details are published to state.
     */
    private var heartRateScrubber: TimeScrubber<HeartRateDatum, ScrubbedHeartRate>? = null

    init {
        // Subscription is delayed by 200 ms; execute then publishes the loading, success or
        // failure of the map data into activityMapData.
        rxSingle(Dispatchers.IO) {
            mapDataSource.build(activityIds)
        }
                .delaySubscription(200, TimeUnit.MILLISECONDS)
                .execute { copy(activityMapData = it) }

        // A failed friend fetch becomes an empty map, so no friend scrubbers exist and scrolls
        // publish an empty friend map.
        rxSingle(Dispatchers.IO) {
            friendLocationsService.getFriendData(activityIds)
        }.onErrorResumeNext(Single.just(emptyMap()))
         .subscribe {
            // Each friend's stream becomes a scrubber keyed by location timestamp; a missing
            // location yields a null coordinate and zero speed and altitude.
            friendLocationScrubbers.putAll(it.mapValues { (_, streamList) ->
                TimeScrubber(streamList.locations, { it.timestamp }) { location, instant, spanDurationSeconds ->
                    ScrubbedLocation(location?.coordinate, location?.speed ?: 0.0, location?.altitude
                            ?: 0.0, instant, spanDurationSeconds)
                }
            })
        }.disposeOnClear()

        // A pass change can alter premium access, so map options, upsell state and heart rate data
        // are recomputed.
        userStore.changes
                .filter { it is PassChange }
                .subscribe {
                    updateWithActivity()
                    fetchHeartRateData()
                }.disposeOnClear()

        // The stream emits preference keys; only the map style and dark-mode-follow keys trigger
        // updates, and every other key is ignored.
        slopesSettings.changes.subscribe {
            if (it == "pref_last_map_style")
                updateWithActivity()
            else if (it == "pref_map_follows_dark_mode")
                updateMapFollowsDarkMode()
        }.disposeOnClear()

        setInitialState()

        refreshTimelineData()
        fetchHeartRateData()

        updateMapFollowsDarkMode()
        updateHealthPermissionsState()
    }

    /**
     * The three lookups run asynchronously, while the focus update happens at once. With items
     * [Run A, Lift B, Run C], position 2 focuses C with currentRunIndex 1; a lift keeps the
     * previous run index, and an out-of-range position or unloaded data only updates time.
     */
    fun timelineScrolled(position: Int, time: Instant) {
        setLocation(time)
        setFriendLocations(time)
        setHeartRate(time)

        setState {
            val timelineItems = data()?.timelineItems
            when (val item = timelineItems?.getOrNull(position)) {
                is TimelineItem.Run -> copy(
                        focusedItem = item,
                        currentRunIndex = timelineItems.orEmpty().filterIsInstance<TimelineItem.Run>().indexOf(item),
                        time = time
                )
                is TimelineItem.Lift -> copy(
                        focusedItem = item,
                        time = time
                )
                else -> copy(time = time)
            }
        }
    }

    /**
     * Persists the style and records it as an analytics user property; setSatelliteStyle does the
     * same for satellite.
     */
    fun setWinterStyle() {
        setMapStyle(MapStyle.Winter)
        analyticsManager.setUserProperty(MapTypeProperty("Winter"))
    }

    fun setSatelliteStyle() {
        setMapStyle(MapStyle.Satellite)
        analyticsManager.setUserProperty(MapTypeProperty("Satellite"))
    }

    fun setMapFollowsDarkMode(followsDarkMode: Boolean) {
        slopesSettings.mapFollowsDarkMode = followsDarkMode
        setState { copy(followsDarkMode = followsDarkMode) }
    }

    /**
     * Sets showFriends directly, while setMapOptions also requires run access, so a later
     * updateWithActivity can turn it off again.
     */
    fun setShowFriends(showFriends: Boolean) {
        slopesSettings.showFriendsOnMaps = showFriends
        setState { copy(showFriends = showFriends) }
    }

    /**
     * The granted check runs on IO, and its Async result, loading and failure included, goes to
     * hasHealthPermissions.
     */
    fun updateHealthPermissionsState() {
        healthConnectManager.let { manager ->
            rxSingle(Dispatchers.IO) {
                manager.hasGrantedReadPermissions(HealthConnectManager.READ_HISTORY_PERMISSIONS)
            }.execute {
                copy(hasHealthPermissions = it)
            }
        }
    }

    fun setSkipsLiftsDuringPlayback(skipLifts: Boolean) {
        slopesSettings.skipLiftsDuringPlayback = skipLifts
        setState { copy(skipLiftsDuringPlayback = skipLifts) }
    }

    /**
     * Playback mode and speed live only in state and are not persisted.
     */
    fun setPlaybackMode(mode: TimelinePlaybackMode) {
        setState { copy(playbackMode = mode) }
    }

    fun setPlaybackSpeed(speed: TimelinePlaybackSpeed) {
        setState { copy(playbackSpeed = speed) }
    }

    fun setShowMapsIn3d(showMapsIn3d: Boolean) {
        slopesSettings.showMapsIn3d = showMapsIn3d
        setState { copy(is3dMap = showMapsIn3d) }
    }

    fun showUpsell(source: String, highlightedFeature: String? = null) {
        uiCoordinator.showPremiumUpsell(source, highlightedFeature, true)
    }

    /**
     * Only the saved setting changes here; state.healthSource is read from settings only in
     * setInitialState.
     */
    fun setHealthSource(source: HealthConnectManager.Source) {
        slopesSettings.healthSource = source
    }

    /**
     * The window runs from the earliest activity start to the latest end, for example 09:00 to
     * 12:00 and 13:00 to 16:00 give 09:00 to 16:00. With no activities both ends are now, and an
     * equal window is skipped unless force is set.
     */
    fun fetchHeartRateData(force: Boolean = false) {
        rxSingle(Dispatchers.IO) {
            activityIds.map {
                activityFacade.get(it)
            }
        }.subscribe({ activities ->
            val start = activities.minOfOrNull { it.start } ?: Instant.now()
            val end = activities.maxOfOrNull { it.end } ?: Instant.now()

            val lookup = HeartRateLookup(start, end)
            if (force || lastHeartRateLookup == null || lastHeartRateLookup != lookup) {
                lastHeartRateLookup = lookup

                // With Health Connect enabled, details come from loadHeartRateDetails; otherwise
                // they are loaded with the coordinator's context, and if that context is null
                // nothing loads, although the window was already recorded.
                if (healthConnectManager.isEnabled()) {
                    rxSingle(Dispatchers.IO) {
                        loadHeartRateDetails(this@TimelineViewModel)
                    }.doOnSuccess { details ->
                        heartRateScrubber = TimeScrubber(details.series, { it.time }) { datum, instant, spanDurationSeconds ->
                            ScrubbedHeartRate(datum?.bpm ?: 0.0, datum?.time, instant, spanDurationSeconds)
                        }
                    }.execute {
                        copy(scrubbedHeartRateDetails = it)
                    }
                } else {
                    uiCoordinator.context?.let { context ->
                        rxSingle(Dispatchers.IO) {
                            loadHeartRateDetailsFromContext(context, this@TimelineViewModel)
                        }.doOnSuccess { details ->
                            heartRateScrubber = TimeScrubber(details.series, { it.time }) { datum, instant, spanDurationSeconds ->
                                ScrubbedHeartRate(datum?.bpm ?: 0.0, datum?.time, instant, spanDurationSeconds)
                            }
                        }.execute {
                            copy(scrubbedHeartRateDetails = it)
                        }
                    }
                }
            }

        }, { e ->
            Timber.e(e, "Failed to get activities for heart rate data")
        }).ignoreResult()
    }

    /**
     * Runs the lookup on IO and stores the scrubbed location as an Async value in state.
     */
    private fun setLocation(time: Instant) {
        locationScrubber?.let { scrubber ->
            rxSingle(Dispatchers.IO) {
                scrubber.find(time)
            }.execute {
                copy(location = it)
            }
        }
    }

    /**
     * Each friend maps to its scrubbed location at the given time; with no scrubbers the result is
     * an empty map.
     */
    private fun setFriendLocations(time: Instant) {
        rxSingle(Dispatchers.IO) {
            // Reads the friend scrubber map on an IO thread while the friend subscription may
            // still be adding to it; the map is concurrent, so that is safe.
            friendLocationScrubbers.mapValues {
                it.value.find(time)
            }
        }.execute {
            copy(scrubbedFriendsLocations = it)
        }
    }

    private fun setHeartRate(time: Instant) {
        heartRateScrubber?.let { scrubber ->
            rxSingle(Dispatchers.IO) {
                scrubber.find(time)
            }.execute {
                copy(scrubbedHeartRate = it)
            }
        }
    }


    /**
     * A missing user id or initials become empty strings, the avatar URL is passed through as is,
     * and the activity-dependent state is then loaded.
     */
    private fun setInitialState() {
        setState {
            copy(
                    userId = userStore.id ?: "",
                    userInitials = userStore.initials ?: "",
                    userAvatarUrl = userStore.avatarUrl,
                    healthSource = slopesSettings.healthSource
            )
        }

        updateWithActivity()
    }

    /**
     * The location scrubber is set in doOnSuccess, before execute publishes the data, so a scroll
     * driven by the new timeline items can already find locations.
     */
    private fun refreshTimelineData() {
        rxSingle(Dispatchers.IO) {
            dataSource.build(activityIds)
        }
        .doOnSuccess {
            locationScrubber = TimeScrubber(it.locations, {it.timestamp}) { location, instant, spanDurationSeconds ->
                ScrubbedLocation(location?.coordinate, location?.speed ?: 0.0, location?.altitude ?: 0.0, instant, spanDurationSeconds)
            }
        }
        .execute {
            copy(data = it)
        }
    }

    /**
     * Fetches every activity in activityIds order. The first success step stores the activities,
     * the map options and the resort, and the second stores the heart-rate and auto-pause flags
     * when a context exists. An empty list gives autoPaused true, because all is true on empty
     * input. The final map publishes whether any activity has premium maps, for example [false,
     * true] gives true.
     */
    private fun updateWithActivity() {
        rxSingle(Dispatchers.IO) {
            activityIds.map {
                activityFacade.get(it)
            }
        }
        .doOnSuccess { activities ->
            setState {
                copy(activities = activities)
            }

            setMapOptions(activities)

            // Set up the resort
            updateResort(activities.flatMap { it.location_id }.distinct())
        }
        .doOnSuccess {
            uiCoordinator.context?.let { context ->
                setState {
                    copy(
                            hasHeartRateData = it.any { it.backingSource(context)?.hasHeartRateLogFile() ?: false },
                            autoPaused = it.all { activityFacade.wasAutoPaused(it.id) }
                    )
                }
            }
        }
        .map {
            it.map {
                accessController.activityHasPremiumMaps(it)
            }.distinct().contains(true)
        }.execute {
            copy(showPremiumUpsell = it)
        }
    }

    /**
     * Saved as the last map style, so setMapOptions restores it later for users who can view runs.
     */
    private fun setMapStyle(mapStyle: MapStyle) {
        slopesSettings.lastMapStyle = mapStyle

        setState { copy(mapStyle = mapStyle) }
    }

    private fun updateMapFollowsDarkMode() {
        setState {
            copy(followsDarkMode = slopesSettings.mapFollowsDarkMode)
        }
    }

    /**
     * A feature is enabled when at least one activity grants it. Without run access the map is
     * hidden, the style is forced to Free, 3D and friends are off, and the saved preferences are
     * left unchanged.
     */
    private fun setMapOptions(activities: List<Activity>) {
        val canViewRuns = activities.any { accessController.canViewRunsForActivity(it) }
        val canUseLiftIdentification = activities.any { accessController.canUseLiftIdentificationForActivity(it) }
        val canViewCompare = activities.any { accessController.canViewCompareForActivity(it) }

        setState {
            copy(
                showMap = canViewRuns,
                canUseLiftIdentification = canUseLiftIdentification,
                showFriends = canViewRuns && slopesSettings.showFriendsOnMaps,
                canCompare = canViewCompare,
                isInTrial = accessController.isInTrial(),
                skipLiftsDuringPlayback = slopesSettings.skipLiftsDuringPlayback,
                mapStyle = if (canViewRuns) slopesSettings.lastMapStyle else MapStyle.Free,
                showMap3dOption = canViewRuns,
                is3dMap = if (canViewRuns) slopesSettings.showMapsIn3d else false
            )
        }
    }

    /**
     * The resort lookup runs on IO with the distinct location ids and is published as an Async
     * value in resort.
     */
    private fun updateResort(locationIds: List<String>) {
        rxSingle(Dispatchers.IO) {
            resortStore.get(locationIds)
        }.execute {
            copy(resort = it)
        }
    }
}
