/*
 * Holds the Mavericks state for one resort screen and fills it from several repositories and
 * streams. The resort id comes from navigation args, or is resolved from a slug before anything
 * loads. loadResort() then starts every fetch and subscription, each writing its own ResortState
 * field, and subscriptions are disposed when the view model is cleared. startSync() may run before
 * the id is known; it records the request and loadResort() replays it.
 */
package app.resorts

import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsTracker
import app.billing3.BillingManager
import app.activity2.FriendFacade
import app.activity2.ResortRepository
import app.activity2.TripRepository
import app.activity2.UserStore
import app.activity2.WeatherRepository
import app.offline.OfflineMapsController
import app.passes.PassManager
import app.recording2.BeaconPlugin
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.vo.ResortDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class ResortViewModel(
    initialState: ResortState,
    argsLazy: Lazy<ResortFragmentArgs>,
    val beaconPlugin: BeaconPlugin,
    val billingManager: BillingManager,
    val resortStore: ResortRepository,
    val userStore: UserStore,
    val accessController: PassManager,
    val friendFacade: FriendFacade,
    val analyticsManager: AnalyticsTracker,
    val offlineMapsManager: OfflineMapsController,
    val tripFacade: TripRepository,
    val weatherStore: WeatherRepository
) : BaseMvRxViewModel<ResortState>(initialState) {

    /**
     * Holds the trip check started by startSync(); it is cancelled before each relaunch so only
     * one runs at a time.
     */
    private var loadJob: Job? = null

    // Set once a sync is requested, so loadResort() can start it when the resort id was not known yet
    private var deferredSync: Boolean = false

    /**
     * Set once, either from args or after slug resolution; reading it earlier throws, which
     * startSync() guards against with isInitialized.
     */
    lateinit var resortId: String
        private set

    init {
        val resortId = argsLazy.value.resortId
        val resortSlug = argsLazy.value.resortSlug
        if (!resortId.isBlank()) {
            this.resortId = resortId
            loadResort()
        } else {
            // Resolve the resort id from the slug first
            rxSingle(Dispatchers.IO) {
                // first() throws when no loaded resort has this slug; the error handler logs it
                // and sets resortError, and loadResort() then never runs.
                resortStore.getResortsLoaded().first { it.slug == resortSlug }.id
            }.subscribe({ id ->
                synchronized(this) {
                    // Runs under the same lock as the @Synchronized startSync(). A sync request
                    // therefore either sees no id and sets deferredSync before loadResort() checks
                    // it, or sees the id and runs itself.
                    this.resortId = id
                    loadResort()
                }
            }, { error ->
                Timber.e(error)
                setState { copy(resortError = error) }
            }).disposeOnClear()
        }
    }


    fun loadResort() {

        // With false, a failed resort load is reported as resortError; the later call with true
        // after a successful sync only refreshes resort and ignores errors.
        updateLoading(false)

        refreshOfflineState()

        rxSingle(Dispatchers.IO) {
            // Kind 1 returns the friends for the resort, and execute stores the result as Async in
            // the friends field.
            ResortSyncCoroutine(1, this@ResortViewModel).invokeSuspend(Unit)!!
        }.execute { copy(friends = it) }

        rxSingle(Dispatchers.IO) {
            ResortSyncCoroutine(0, this@ResortViewModel).invokeSuspend(Unit)!! as ResortDetail
        }.doOnSuccess { updateLoading(true) }
            .execute { copy(resortDetail = it) }

        setState { copy(isLoading = true) }

        offlineMapsManager.downloadProgress
            .filter { it.isComplete }
            .subscribe { refreshOfflineState() }
            .disposeOnClear()

        setState { copy(offlineMapLoading = true) }

        offlineMapsManager.downloadStatus
            .subscribe { status -> setState { copy(offlineMapStatus = status) } }
            .disposeOnClear()

        withState { analyticsManager.trackResortViewed(resortId) }

        userStore.loadResortStats(resortId)
        userStore.resortStats
            .subscribe { stats -> setState { copy(userStats = stats) } }
            .disposeOnClear()

        setState { copy(beaconsLoading = true) }

        beaconPlugin.beaconState
            .subscribe { beaconState -> setState { copy(beaconState = beaconState) } }
            .disposeOnClear()

        beaconPlugin.nearbyBeacons
            .subscribe { beacons -> setState { copy(beacons = beacons) } }
            .disposeOnClear()

        billingManager.subscriptionStatus
            .subscribe { status -> setState { copy(subscriptionStatus = status) } }
            .disposeOnClear()

        val currentResortId = resortId
        // The id is copied to a local so the lambda reads a fixed value; a resort with no entry in
        // the forecast map gets a null weather.
        weatherStore.forecasts.setOnEach { forecasts -> copy(weather = forecasts[currentResortId]) }

        if (deferredSync) {
            startSync()
        }
    }


    fun refreshOfflineState() {
        rxSingle(Dispatchers.IO) {
            // removeFocusOn's result becomes offlineResort. A null result fails the !!, and that
            // failure, like any error, reaches the handler below and clears offlineResort.
            ResortLookupCoroutine(1, this@ResortViewModel).invokeSuspend(Unit)!!
        }.subscribe({ offlineResort ->
            setState { copy(offlineResort = offlineResort) }
        }, {
            setState { copy(offlineResort = null) }
        }).disposeOnClear()
    }

    fun updateLoading(loading: Boolean) {
        rxSingle(Dispatchers.IO) {
            ResortLookupCoroutine(2, this@ResortViewModel).invokeSuspend(Unit)!!
        }.subscribe({ resort ->
            setState { copy(resort = resort) }
        }, { error ->
            if (!loading) setState { copy(resortError = error) }
        }).disposeOnClear()
    }

    @Synchronized
    fun startSync() {
        deferredSync = true
        // deferredSync stays true, so loadResort() calls this again once the id is set.
        if (!::resortId.isInitialized) {
            return
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val hasTrip = ResortLookupCoroutine(0, this@ResortViewModel).invokeSuspend(Unit) as Boolean
            setState { copy(hasTrip = hasTrip) }
        }
    }

    companion object : MavericksViewModelFactory<ResortViewModel, ResortState> {
        /**
         * Mavericks calls this to build the view model; it delegates to the hosting
         * ResortFragment's vmFactory and passes navArgs lazily, so the init block reads them.
         */
        override fun create(viewModelContext: ViewModelContext, state: ResortState): ResortViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<ResortFragment>()
            return fragment.vmFactory.create(state, fragment.navArgs<ResortFragmentArgs>())
        }
    }
}
