/*
 * Builds the logbook screen's LogbookState by subscribing, in init, to coroutine flows, Rx streams
 * and two LiveData sources, and folding each emission into state through setState or Mavericks
 * execute. The private update methods read current values from the stores, settings and managers
 * and copy them into state. Each is called once at startup and again whenever its source signals a
 * change. Public methods write a flag to SlopesSettings and then call updateSettings so the state
 * reflects it. Rx subscriptions end through disposeOnClear, while the forever-observed LiveData
 * observers must be removed in onCleared.
 */
package com.zalmetix.slopes.ui.logbook

import androidx.health.connect.client.HealthConnectClient
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.billing.BillingManager
import com.zalmetix.slopes.config.RemoteConfigManager
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.MetadataChange
import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.SeasonStore
import com.zalmetix.slopes.data.TripFacade
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.events.EventManager
import com.zalmetix.slopes.ext.retainValueIfLoading
import com.zalmetix.slopes.health.HealthConnectManager
import com.zalmetix.slopes.highlights.HighlightsManager
import com.zalmetix.slopes.importing.BulkImporter
import com.zalmetix.slopes.merch.MerchManager
import com.zalmetix.slopes.photos.PhotoCacheManager
import com.zalmetix.slopes.recording.plugin.BeaconPlugin
import com.zalmetix.slopes.sync.SyncManager
import com.zalmetix.slopes.util.DayTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class LogbookViewModel @AssistedInject constructor(
        @Assisted initialState: LogbookState,
        tripFacade: TripFacade,
        merchManager: MerchManager,
        photoCacheManager: PhotoCacheManager,
        billingManager: BillingManager,
        beaconPlugin: BeaconPlugin,
        dayTracker: DayTracker,
        bulkImporter: BulkImporter,
        remoteConfigManager: RemoteConfigManager,
        private val activityFacade: ActivityFacade,
        private val syncManager: SyncManager,
        private val userStore: UserStore,
        private val eventManager: EventManager,
        private val slopesSettings: SlopesSettings,
        private val accessController: AccessController,
        private val seasonStore: SeasonStore,
        private val highlightsManager: HighlightsManager,
        private val healthConnectManager: HealthConnectManager,
) : BaseMvRxViewModel<LogbookState>(initialState) {

    /**
     * Mavericks calls this to build the view model. The cast means it only works when the view
     * model is requested from a fragment context; any other context throws ClassCastException. The
     * fragment's assisted-inject factory supplies every dependency except the state.
     */
    companion object : MavericksViewModelFactory<LogbookViewModel, LogbookState> {
        override fun create(viewModelContext: ViewModelContext, state: LogbookState): LogbookViewModel {
            val fragment: LogbookFragment = (viewModelContext as FragmentViewModelContext).fragment()
            return fragment.vmFactory.create(state)
        }
    }

    /**
     * Dagger generates this implementation, so initialState is the only argument passed at runtime
     * and every other constructor parameter is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(initialState: LogbookState): LogbookViewModel
    }

    /**
     * Held in a field so the exact same instance can be passed to removeObserver in onCleared. The
     * count is the list size, so three running WorkInfo entries give runningRemoteCreateCount = 3.
     */
    private val runningRemoteWorkObserver = Observer<List<WorkInfo>> {
        setState {
            copy(runningRemoteCreateCount = it.size)
        }
    }

    /**
     * Same pattern as the remote observer, feeding runningLocalCreateCount instead.
     */
    private val runningLocalWorkObserver = Observer<List<WorkInfo>> {
        setState {
            copy(runningLocalCreateCount = it.size)
        }
    }

    init {
        // execute wraps the stream in Async, so lifetimeModel moves through Loading and then
        // Success or Fail rather than holding a raw value.
        activityFacade.lifetimeCellModel()
            .execute {
                copy(lifetimeModel = it)
            }

        // onEach runs for every emission before execute stores it, so new recordings recompute the
        // current-season flag and the highlights, since both may depend on which recordings exist.
        activityFacade.recordingsBySeason
            .onEach {
                updateSeason()
                updateHighlights()
            }
            .execute {
                copy(itemsBySeason = it)
            }

        // Active trips
        tripFacade.tripsFlow
                .map { trips -> trips.filter { !it.trip.isComplete } }
                .execute {
                    // Only trips whose isComplete is false are kept, so an empty list means no
                    // trip is in progress.
                    copy(addTripWithFriend = it)
                }

        // Refresh login and trial state on relevant user changes
        userStore.changes
                .filter { it is LoginChange || it is MetadataChange || it is PassChange }
                .subscribe { _ ->
                    updateLoggedIn()
                    updateTrialState()
                }
                .disposeOnClear()

        // Fills these fields now rather than waiting for a login, metadata or pass change
        // emission.
        updateLoggedIn()
        updateTrialState()
        // observeForever is not bound to any lifecycle, so these registrations keep the view model
        // referenced until onCleared removes them.
        syncManager.runningRemoteCreateWork.observeForever(runningRemoteWorkObserver)
        syncManager.runningLocalCreateWork.observeForever(runningLocalWorkObserver)

        photoCacheManager.updates
                .subscribe {
                    setState {
                        copy(runningStaticMapsWorkInfos = it)
                    }
                }
                .disposeOnClear()

        // The second lambda logs stream errors. After an error the subscription ends and
        // isImportingTrips keeps its last value.
        bulkImporter.inProgressObservable
            .subscribe({ state ->
                setState {
                    copy(isImportingTrips = state)
                }
            }) { e -> Timber.e(e, "Error observing bulk importer progress") }
            .disposeOnClear()

        // Update new or removed merch available
        merchManager.newMerchAvailable
            .subscribe {
                setState { copy(hasMerchAvailable = it) }
            }
            .disposeOnClear()

        eventManager.updates
                .subscribe { updateEvent() }
                .disposeOnClear()
        // This call, and the matching ones after the settings, season and highlights
        // subscriptions, seed state before the first change notification arrives.
        updateEvent()

        slopesSettings.changes
                .subscribe { updateSettings() }
                .disposeOnClear()
        updateSettings()

        billingManager.productsWithDetails
                .subscribe {
                    setState {
                        // Looks up the season pass product by its id. If the map has no such key,
                        // seasonPassProductDetails becomes null.
                        copy(seasonPassProductDetails = it["com.zalmetix.slopes.seasonpass"])
                    }
                }
                .disposeOnClear()

        seasonStore.changes
            .subscribe { updateSeason() }
            .disposeOnClear()
        updateSeason()

        beaconPlugin.friendSharingEnabled
                .subscribe {
                    setState {
                        copy(showFriendsSharingMessage = it)
                    }
                }
                .disposeOnClear()

        // Day changes, highlight preference changes and remote config updates all funnel into
        // updateHighlights, because any of them can move the year or season windows.
        dayTracker.changedSubject
            .subscribe {
                updateHighlights()
            }.disposeOnClear()

        highlightsManager.prefChanges
            .subscribe {
                updateHighlights()
            }.disposeOnClear()

        remoteConfigManager.updates
            .subscribe {
                updateHighlights()
            }
            .disposeOnClear()
        updateHighlights()

        // The emitted value is ignored; updateHealthConnectSdkStatus reads sdkStatus.value itself.
        healthConnectManager.sdkStatus
            .subscribe {
                updateHealthConnectSdkStatus()
            }
            .disposeOnClear()
    }

    /**
     * Removes the forever observers before super.onCleared, which disposes the Rx subscriptions.
     */
    override fun onCleared() {
        syncManager.runningRemoteCreateWork.removeObserver(runningRemoteWorkObserver)
        syncManager.runningLocalCreateWork.removeObserver(runningLocalWorkObserver)

        super.onCleared()
    }

    /**
     * Both values come from the caller; this class does not query permissions or battery settings
     * itself.
     */
    fun updatePermissionsState(hasLocationPermission: Boolean,
                               isIgnoringBatteryOptimizations: Boolean) {
        setState {
            copy(hasLocationPermission = hasLocationPermission,
                 isIgnoringBatteryOptimizations = isIgnoringBatteryOptimizations)
        }
    }

    /**
     * Writes the flag, then re-reads all settings synchronously, so state updates without waiting
     * for slopesSettings.changes to emit.
     */
    fun sentAddFriendFromEmptyLogbook() {
        slopesSettings.sentAddFriendFromEmptyLogbook = true
        updateSettings()
    }

    fun setHealthSource(source: HealthConnectManager.Source) {
        slopesSettings.healthSource = source
        updateSettings()
    }

    fun clearGoogleFitMigrationMessage() {
        slopesSettings.canShowGoogleFitMigrationLogbookMessage = false
        updateSettings()
    }

    private fun updateLoggedIn() {
        val accessState = accessController.state
        // User info is derived from the current access state, so it is re-read together with that
        // state on each relevant change.
        val userInfo = userStore.getInfo(accessState)
        setState {
            copy(userInfo = userInfo,
                 isMarketingDemo = userStore.isMarketingDemo,
                 addFriendUrl = userStore.getAddAsFriendUrl("https://my.app.example/api/v2/"))
        }
    }

    private fun updateEvent() {
        setState {
            copy(currentEvent = eventManager.current)
        }
    }

    private fun updateSettings() {
        setState {
            copy(
                sentAddFriendFromEmptyLogbook = slopesSettings.sentAddFriendFromEmptyLogbook,
                canShowOnboardingTips = slopesSettings.canShowOnboardingTips,
                healthSource = slopesSettings.healthSource,
                canShowGoogleFitMigrationLogbookMessage = slopesSettings.canShowGoogleFitMigrationLogbookMessage,
                canShowHealthConnectUpdateMessage = slopesSettings.canShowHealthConnectUpdateMessage
            )
        }
    }

    private fun updateTrialState() {
        val accessState = accessController.state
        setState {
            copy(isEligibleForTrial = accessState.isEligibleForTrial())
        }
    }

    /**
     * The existence check runs on Dispatchers.IO and lands later as an Async, while
     * currentSeasonType is set immediately. For a short time the season type can be newer than
     * hasActivityForCurrentSeason.
     */
    private fun updateSeason() {
        rxSingle(Dispatchers.IO) {
            activityFacade.existsForCurrentSeason(seasonStore.getCurrentSeasonType())
        }.execute {
            copy(hasActivityForCurrentSeason = it)
        }
        setState {
            copy(currentSeasonType = seasonStore.getCurrentSeasonType())
        }
    }

    fun hideOnboardingTips() {
        slopesSettings.canShowOnboardingTips = false
        updateSettings()
    }

    private fun updateHighlights() {
        val inYearWindow = highlightsManager.isInYearWindow
        val inSeasonWindow = highlightsManager.isInSeasonWindow
        // && binds tighter than ||. Inside the year window with the year popup already shown gives
        // true; inside only the season window with the season popup not yet shown gives false.
        val drawButton = inYearWindow && highlightsManager.hasShownYearPopup ||
                inSeasonWindow && highlightsManager.hasShownSeasonPopup

        // Outside both windows the popup type resets to Uninitialized. Otherwise it is fetched on
        // IO, and a null result raises an error, so the Async becomes Fail. The new Async and the
        // previous highlightsPopupType are both passed to retainValueIfLoading.
        if (!inYearWindow && !inSeasonWindow) {
            setState { copy(highlightsPopupType = Uninitialized) }
        } else {
            rxSingle(Dispatchers.IO) {
                this@LogbookViewModel.highlightsManager.getPopupType()
                        ?: error("Popup type is null")
            }.execute { copy(highlightsPopupType = retainValueIfLoading(it, highlightsPopupType)) }
        }

        // Set in both branches, independently of the asynchronous popup lookup.
        setState { copy(drawHighlightsButton = drawButton) }
    }

    fun clearCanShowHealthConnectUpdateMessage() {
        slopesSettings.canShowHealthConnectUpdateMessage = false
        updateSettings()
    }
    
    private fun updateHealthConnectSdkStatus() {
        // A null current value is treated as HealthConnectClient.SDK_UNAVAILABLE.
        val sdkStatus = healthConnectManager.sdkStatus.value ?: HealthConnectClient.SDK_UNAVAILABLE
        setState {
            copy(healthConnectSdkStatus = sdkStatus)
        }
    }
}
