/*
 * Holds the state of one resort screen: it finds the resort id from the navigation arguments, then
 * loads the resort, its collectives, friend visits and synced details, and keeps settings, pass
 * access, user info, offline map status and friend locations up to date in ResortState. The id is
 * known either at once or after a slug lookup on the IO dispatcher. Only then does initialize()
 * run, because every refresh and update method reads resortId. Each stream subscription is tied to
 * the view model with disposeOnClear, except the one attach() returns. Two extension functions at
 * the end convert map styles between the screen and the stored recording setting.
 */
package com.zalmetix.slopes.ui.resorts

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.deeplink.SlopesSettings
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.analytics.MapTypeProperty
import com.zalmetix.slopes.analytics.ViewForecast
import com.zalmetix.slopes.billing.BillingManager
import com.zalmetix.slopes.data.FriendFacade
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.MetadataChange
import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.ResortInfo
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.TripFacade
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.data.inProgress
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.StandardLocationManager
import com.zalmetix.slopes.offline.OfflineMapsManager
import com.zalmetix.slopes.offline.PaperTrailMapCacheChanged
import com.zalmetix.slopes.recording.plugin.BeaconPlugin
import com.zalmetix.slopes.vo.BeaconLocationResponse
import com.zalmetix.slopes.vo.MapStyle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber
import java.util.NoSuchElementException

/**
 * Only initialState and argsLazy come from the caller, through Factory; the other dependencies are
 * injected.
 */
class ResortViewModel @AssistedInject constructor(
        @Assisted initialState: ResortState,
        @Assisted argsLazy: NavArgsLazy<ResortFragmentArgs>,
        private val beaconPlugin: BeaconPlugin,
        private val billingManager: BillingManager,
        private val resortStore: ResortStore,
        val userStore: UserStore,
        private val accessController: AccessController,
        private val friendFacade: FriendFacade,
        private val analyticsManager: AnalyticsManager,
        val offlineMapsManager: OfflineMapsManager,
        private val slopesSettings: SlopesSettings,
        private val tripFacade: TripFacade,
) : BaseMvRxViewModel<ResortState>(initialState) {

    /**
     * Set once in init, either from the arguments or from the slug lookup; reading it before that
     * throws, so code that uses it must run only after initialize() has started.
     */
    lateinit var resortId: String

    init {
        val givenId = argsLazy.value.resortId
        val resortSlug = argsLazy.value.resortSlug
        // A blank id means the arguments carry only a slug, which must be resolved first.
        if (givenId.isNotBlank()) {
            resortId = givenId
            initialize()
        } else {
            // Slug lookup runs off the main thread (a resort not stored yet, as one a link opens, is
            // synced first); a missing resort is raised as NoSuchElementException, or as the sync's
            // error, so it reaches the error branch, which logs it and keeps it as loadError.
            rxSingle(Dispatchers.IO) {
                resortStore.getBySlugOrSync(resortSlug) ?: throw NoSuchElementException("Resort not found: $resortSlug")
            }.subscribe({ resort ->
                resortId = resort.id
                initialize()
            }, { e ->
                Timber.e(e, "Failed to load resort: $resortSlug")
                setState { copy(loadError = e) }
            }).disposeOnClear()
        }
    }

    /**
     * Starts the one-off loads first, then subscribes to each stream. After each subscription it
     * calls the matching update once, so state holds the current value before any change is
     * emitted.
     */
    private fun initialize() {
        refreshResort()
        refreshCollective()
        refreshFriends()
        refreshDetails()
        updateBookmarked()

        // Only cache changes matter here; refreshTrailMaps re-reads whether a paper map for this
        // resort is still cached.
        offlineMapsManager.events.filter { it is PaperTrailMapCacheChanged }.subscribe {
            refreshTrailMaps()
        }.disposeOnClear()
        refreshTrailMaps()

        // The statuses publisher is wrapped as a Flowable so the subscription can be disposed with
        // the view model.
        io.reactivex.Flowable.fromPublisher(offlineMapsManager.mapStatuses).subscribe { statuses ->
            setState { copy(offlineMapDownloadStatuses = statuses) }
        }.disposeOnClear()

        // Preference keys are matched as literal strings; keys for other settings are ignored.
        slopesSettings.preferenceChanges.subscribe { key ->
            when (key) {
                "pref_last_recording_map_style" -> updatePassState()
                "pref_map_follows_dark_mode" -> updateMapFollowsDarkMode()
                "pref_show_live_status_on_maps" -> updateShowLiveStatus()
                "pref_show_buildings_on_maps" -> updateShowAmenities()
                "pref_show_friends_on_maps" -> updateShowFriendsOnMaps()
                else -> {
                }
            }
        }.disposeOnClear()
        updatePassState()
        updateMapFollowsDarkMode()
        updateShowFriendsOnMaps()
        updateShowLiveStatus()
        updateShowAmenities()

        // Records this resort as recently viewed each time the view model is set up for it.
        userStore.markRecent(resortId)
        // A pass change can grant or remove premium maps, so map options are recomputed; login and
        // metadata changes only refresh the avatar fields.
        userStore.changes.subscribe { change ->
            when (change) {
                is PassChange -> updatePassState()
                is LoginChange, is MetadataChange -> updateUserInfo()
                else -> {}
            }
        }.disposeOnClear()
        updateUserInfo()

        beaconPlugin.friendSharingEnabled.subscribe { enabled ->
            setState { copy(friendSharingEnabled = enabled) }
        }.disposeOnClear()
        // Emissions that arrive while paused are dropped, not queued; after resumeUpdates the next
        // emission is applied.
        beaconPlugin.friendLocations.subscribe { friendLocations ->
            if (!updatesPaused) handleFriendLocationsUpdate(friendLocations)
        }.disposeOnClear()

        // Products are keyed by product id; when the season pass is absent the lookup gives null
        // and subscriptionProduct is cleared.
        billingManager.productsWithDetails.subscribe { products ->
            setState { copy(subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]) }
        }.disposeOnClear()

        setState { copy(isMarketingDemo = userStore.isMarketingDemo) }
    }

    /** While paused (the screen is not in front) friend location updates are not applied. */
    private var updatesPaused = false

    fun pauseUpdates() {
        updatesPaused = true
    }

    fun resumeUpdates() {
        updatesPaused = false
    }

    /**
     * Each call adds another subscription, which the caller disposes once its location manager is
     * done (the fragment that made it is destroyed, while this view model may be kept).
     */
    fun attach(locationManager: StandardLocationManager): io.reactivex.disposables.Disposable =
        locationManager.locations.subscribe { location ->
            setState { copy(userLocation = location) }
        }

    /**
     * Acts on the caller's flag, not on state: passing true removes the favorite and sets
     * isBookmarked to false.
     */
    fun toggleBookmarked(currentlyBookmarked: Boolean) {
        if (currentlyBookmarked)
            userStore.removeFavoriteResort(resortId)
        else
            userStore.addFavoriteResort(resortId)

        setState { copy(isBookmarked = !currentlyBookmarked) }
    }

    /**
     * Saves the style, updates state and records the map type as a user property for analytics.
     */
    fun setWinterStyle() {
        setMapStyle(MapStyle.Winter)
        analyticsManager.setUserProperty(MapTypeProperty("Winter"))
    }

    fun setSatelliteStyle() {
        setMapStyle(MapStyle.Satellite)
        analyticsManager.setUserProperty(MapTypeProperty("Satellite"))
    }

    /**
     * The setting stores the recording style, so the screen style is converted before it is saved.
     */
    private fun setMapStyle(style: MapStyle) {
        slopesSettings.lastRecordingMapStyle = style.toRecordingStyle()
        setState { copy(mapStyle = style) }
    }

    fun setShowFriendsOnMaps(enabled: Boolean) {
        slopesSettings.showFriendsOnMaps = enabled
        setState { copy(showFriendsOnMaps = enabled) }
    }

    private fun updateShowFriendsOnMaps() {
        setState { copy(showFriendsOnMaps = slopesSettings.showFriendsOnMaps) }
    }

    fun setHideClosedRuns(enabled: Boolean) {
        slopesSettings.hideClosedRunOnMaps = enabled
        setState { copy(hideClosedRuns = enabled) }
    }

    fun setShowAmenities(enabled: Boolean) {
        slopesSettings.showAmenitiesOnMaps = enabled
        setState { copy(showAmenities = enabled) }
    }

    private fun updateShowAmenities() {
        setState { copy(showAmenities = slopesSettings.showAmenitiesOnMaps) }
    }

    /**
     * Sends the forecast event at most once per view model; a second call sees hasViewedForecast
     * already true and does nothing.
     */
    fun trackViewedForecast(source: String) {
        withState { state ->
            if (!state.hasViewedForecast) {
                analyticsManager.trackEvent(ViewForecast(source))
                setState { copy(hasViewedForecast = true) }
            }
        }
    }

    fun setShowMapsIn3d(enabled: Boolean) {
        slopesSettings.showMapsIn3d = enabled
        setState { copy(showMapsIn3d = enabled) }
    }

    fun setMapFollowsDarkMode(enabled: Boolean) {
        slopesSettings.mapFollowsDarkMode = enabled
        setState { copy(mapFollowsDarkMode = enabled) }
    }

    fun setShowLiveStatus(showLiveStatus: Boolean) {
        slopesSettings.showLiveStatusOnMaps = showLiveStatus
        setState { copy(showLiveStatus = showLiveStatus) }
    }

    private fun updateShowLiveStatus() {
        setState { copy(showLiveStatus = slopesSettings.showLiveStatusOnMaps) }
    }

    /**
     * Missing id and initials become empty strings, while a missing avatar URL stays null.
     */
    private fun updateUserInfo() {
        setState {
            copy(
                    userId = userStore.id ?: "",
                    userInitials = userStore.initials ?: "",
                    userAvatarUrl = userStore.avatarUrl,
            )
        }
    }

    private fun updateMapFollowsDarkMode() {
        setState { copy(mapFollowsDarkMode = slopesSettings.mapFollowsDarkMode) }
    }

    /**
     * The first load passes false, so a resort not yet stored locally fails without a log;
     * refreshDetails reloads it with warnings on once the sync has finished.
     */
    private fun refreshResort(shouldWarn: Boolean = false) {
        rxSingle(Dispatchers.IO) {
            resortStore.get(resortId) ?: throw NoSuchElementException("Resort not found: $resortId")
        }.subscribe({ resort ->
            setState {
                copy(
                        resort = resort,
                        // Trail maps are only offered for open resorts that have any
                        paperMapsAvailable = resort.closedOn == null && !resort.trailMaps.isNullOrEmpty(),
                        offlineMapsAvailable = resort.closedOn == null,
                )
            }
            // Map options depend on the resort, so they are recomputed as soon as a resort is in
            // state.
            updatePassState()
        }, { e ->
            if (shouldWarn) Timber.w(e, "Failed to load resort: $resortId")
        }).disposeOnClear()
    }

    private fun refreshCollective() {
        rxSingle(Dispatchers.IO) {
            resortStore.getCollectives(resortId)
        }.subscribe({ collectiveResorts ->
            setState { copy(collectives = collectiveResorts) }
        }, { e ->
            Timber.w(e, "Failed to load collectives for resort: $resortId")
        }).disposeOnClear()
    }

    /**
     * execute keeps the request's progress and result (loading, success or failure) in
     * friendsResponse.
     */
    private fun refreshFriends() {
        rxSingle(Dispatchers.IO) {
            friendFacade.getWhoVisitedResort(resortId = resortId)
        }.execute { copy(friendsResponse = it) }
    }

    private fun refreshDetails() {
        val detailSingle = rxSingle(Dispatchers.IO) {
            val include = listOf(
                    ResortInfo.WEBSITE,
                    ResortInfo.MAPS,
                    ResortInfo.USER_STATS,
                    ResortInfo.CONDITIONS,
                    ResortInfo.SIBLINGS,
                    ResortInfo.FORECAST,
                    ResortInfo.COLLECTIVES,
                    ResortInfo.LIVE_STATUS,
            )
            // A null sync result becomes a network error, so resortDetails ends as a failure
            // rather than an empty success.
            resortStore.syncResort(resortId, include)
                    ?: throw HttpError.NetworkError("Failed to sync resort $resortId")
        }.doOnEvent { detail, _ ->
            refreshResort(true)
            refreshCollective()
            // A takedown notice removes any cached paper trail maps for this resort.
            if (detail?.mapTakedownNotice != null && offlineMapsManager.hasPaperTrailMap(resortId)) {
                offlineMapsManager.deletePaperTrailMaps(resortId)
            }
        }

        detailSingle.execute { copy(resortDetails = it) }
    }

    /**
     * Read once during initialize; later changes come from toggleBookmarked.
     */
    private fun updateBookmarked() {
        setState { copy(isBookmarked = userStore.favoriteResorts.contains(resortId)) }
    }

    private fun refreshTrailMaps() {
        setState {
            copy(hasCachedTrailMap = offlineMapsManager.hasPaperTrailMap(resortId))
        }
    }

    /**
     * Does nothing until a resort is in state; refreshResort calls it again after loading.
     */
    private fun updatePassState() {
        withState { state ->
            state.resort?.let { resort ->
                setMapOptions(resort)
            }
        }
    }

    /**
     * Without premium maps every premium option is forced off whatever the settings say: mapStyle
     * becomes Free and showMapsIn3d and hideClosedRuns become false even when both settings are
     * true.
     */
    private fun setMapOptions(resort: Resort) {
        val hasPremiumMaps = accessController.hasPremiumMaps(resort)
        val accessState = accessController.state
        setState {
            copy(
                    hasPremiumMaps = hasPremiumMaps,
                    // Pull from saved preference for pass holders, but fallback to the "Free" style.
                    mapStyle = if (hasPremiumMaps) slopesSettings.lastRecordingMapStyle.toResortStyle()
                    else MapStyle.Free,
                    showMapsIn3d = hasPremiumMaps && slopesSettings.showMapsIn3d,
                    mapOptionsEnabled = hasPremiumMaps,
                    hideClosedRuns = hasPremiumMaps && slopesSettings.hideClosedRunOnMaps,
                    isInTrial = accessState.isInTrial,
                    isEligibleForTrial = accessState.isEligibleForTrial,
                    canViewLiveStatus = accessController.canViewLiveStatus(resort),
                    limitPremiumData = !accessController.canUseNavData(resort)
            )
        }
    }

    /**
     * Friends are shown only while some in-progress trip has this resort among its destinations.
     * For example, a trip in progress at another resort gives false, so friendLocations is
     * cleared. If loading trips fails, the previous friendLocations stay in place.
     */
    private fun handleFriendLocationsUpdate(friendLocations: List<BeaconLocationResponse>) = rxSingle(Dispatchers.IO) {
        tripFacade.getTrips()
                .filter { it.trip.inProgress }
                .flatMap { it.trip.destinations }
                .map { it.resortId == resortId }
                .any { it }
    }.subscribe({ inProgress ->
        if (friendLocations.isNotEmpty() && inProgress) {
            setState {
                copy(friendLocations = friendLocations)
            }
        } else {
            setState {
                copy(friendLocations = emptyList())
            }
        }
    }, { e ->
        Timber.e(e, "Failed to load trips to check for in-progress trips at resort: $resortId")
    }).disposeOnClear()

    /**
     * Lets Dagger build the view model with the two per-screen values passed in and the rest
     * injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(initialState: ResortState, argsLazy: NavArgsLazy<ResortFragmentArgs>): ResortViewModel
    }

    companion object : MavericksViewModelFactory<ResortViewModel, ResortState> {
        /**
         * Works only for view models scoped to a fragment, because of the cast. It uses the
         * ResortFragment's injected factory together with that fragment's navigation arguments.
         */
        override fun create(viewModelContext: ViewModelContext, state: ResortState): ResortViewModel {
            return (viewModelContext as FragmentViewModelContext).let {
                val fragment = viewModelContext.fragment<ResortFragment>()
                fragment.resortViewModelFactory.create(state, fragment.navArgs<ResortFragmentArgs>())
            }
        }
    }

}

/** The recording style the settings keep for a resort map style, matched by kind (else Winter). */
private fun MapStyle.toRecordingStyle(): app.records.MapStyle = when (this) {
    // Matched by kind, so a Winter or any other screen style is saved as WINTER.
    MapStyle.Satellite -> app.records.MapStyleSatellite.SATELLITE
    MapStyle.Free -> app.records.MapStyleFree.FREE
    else -> app.records.MapStyleWinter.WINTER
}

/**
 * Reverse of toRecordingStyle, matched by type, so any other recording style shows as Winter; a
 * round trip keeps Satellite, Free and Winter unchanged.
 */
private fun app.records.MapStyle.toResortStyle(): MapStyle = when (this) {
    is app.records.MapStyleSatellite -> MapStyle.Satellite
    is app.records.MapStyleFree -> MapStyle.Free
    else -> MapStyle.Winter
}
