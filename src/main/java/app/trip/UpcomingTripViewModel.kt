package app.trip

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.access.AccessController
import app.activity.FriendStore
import app.activity.ResortStore
import app.activity.TripFacade
import app.activity.UserStore
import app.activity.WeatherStore
import app.beacon.BeaconPlugin
import app.billing.BillingManager
import app.billing.purchases as purchaseUpdates
import com.zalmetix.slopes.db.Trip as TripComposite
import navigation.NavigationHelper
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ResortDetail
import app.export.TrackPointExtensionWriter
import app.ext.isLocationSharingEnabled
import app.model.UserRole
import app.resort.SetStateFunction
import app.resorts.BranchedReducer
import app.util4.CommonUtils
import java.time.Instant
import com.zalmetix.slopes.vo.TripDestination
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.data.coordinate
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import app.location.Location2
import selection.SelectionState
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.rxSingle

class UpcomingTripViewModel @AssistedInject constructor(
    @Assisted initialState: UpcomingTripState,
    @Assisted argsLazy: NavArgsLazy<UpcomingTripFragmentArgs>,
    beaconPlugin: BeaconPlugin,
    friendStore: FriendStore,
    billingManager: BillingManager,
    val userStore: UserStore,
    val tripFacade: TripFacade,
    val resortStore: ResortStore,
    val weatherStore: WeatherStore,
    val accessController: AccessController,
    val navigationHelper: NavigationHelper,
) : BaseMvRxViewModel<UpcomingTripState>(initialState) {

    /**
     * Read once at construction; every later load, removal and the state's tripId use this value.
     */
    val tripId: String = argsLazy.value.tripId

    var loadJob: Job? = null

    /** The refresh the screen runs while it is resumed (the fragment starts and cancels it). */
    var refreshJob: Job? = null

    /** The map selection, shared with the screen's search so a pick in either shows in both. */
    val selectionState = SelectionState()

    init {
        weatherStore.forecasts.setOnEach { copy(weather = it) }

        // Every non-null trip emission re-resolves its resorts and reloads details without forcing
        // a weather refresh; a null trip only reaches state.
        tripFacade.observeTrip(tripId)
            .onEach { trip ->
                if (trip != null) {
                    // Ownership is checked against the current user id.
                    val isOwner = CommonUtils.resolveAccessRole(trip, userStore.getUserId()) == UserRole.OWNER
                    // Strictly after now, so a trip starting at this instant is not upcoming.
                    val isUpcoming = trip.start > Instant.now()
                    setState { TrackPointExtensionWriter(2, trip, isOwner, isUpcoming)(this) as UpcomingTripState }
                    loadFriends(trip)
                    loadResorts(trip, loadDetails = true, refresh = false)
                }
            }
            .execute { copy(trip = it) }

        userStore.user
            .subscribe { user -> setState { copy(user = user) } }
            .disposeOnClear()

        // Each removed friend id is removed from this trip on the IO dispatcher, and that call is
        // disposed with the view model.
        friendStore.removedFriendIds
            .subscribe { friendId ->
                rxSingle(Dispatchers.IO) { ResortDetailLoader(this@UpcomingTripViewModel, friendId).remove() }
                    .subscribe()
                    .disposeOnClear()
            }
            .disposeOnClear()

        setState { copy(tripId = this@UpcomingTripViewModel.tripId) }

        // Weather loads again only when the destinations in state change, not on every state
        // update.
        selectSubscribe(UpcomingTripState::destinations) { destinations ->
            viewModelScope.launch { weatherStore.refreshResorts(ArrayList(destinations)) }
        }

        navigationHelper.navigation
            .subscribe { setState { copy(mappings = it) } }
            .disposeOnClear()

        beaconPlugin.isRecording
            .subscribe { setState { copy(isRecording = it) } }
            .disposeOnClear()

        beaconPlugin.hasSharedLocation
            .subscribe { setState { copy(hasSharedLocation = it) } }
            .disposeOnClear()

        // Live sharing, as the older view model followed it (UpcomingTripHandler kinds 4 and 8):
        // whether the user shares, and the friends' shared locations while the trip is on (its
        // sharing window), else none.
        beaconPlugin.friendSharingEnabled
            .subscribe { setState { copy(friendSharingEnabled = it) } }
            .disposeOnClear()

        beaconPlugin.friendLocations
            .subscribe { locations ->
                setState {
                    copy(friendLocations = if (locations.isNotEmpty() && trip()?.isLocationSharingEnabled() == true) locations else emptyList())
                }
            }
            .disposeOnClear()

        // The purchase event itself is ignored; access is recomputed from the access controller
        // each time, as it is when the screen opens and for each focused resort.
        selectSubscribe(UpcomingTripState::focusedResort) { focusedResort ->
            updateAccess()
            // Mappings are requested only when a resort is focused; a null focus leaves the
            // current mappings in place.
            focusedResort?.resort?.let { navigationHelper.useKnownResorts(listOf(it)) }
        }
        billingManager.purchaseUpdates
            .subscribe { updateAccess() }
            .disposeOnClear()
    }

    /** The pass check (BranchedReducer kind 1): details, trial and premium-data flags for the focused resort. */
    private fun updateAccess() {
        val hasAccess = accessController.hasAccess()
        setState {
            BranchedReducer(accessController.accessState(), this@UpcomingTripViewModel, focusedResort?.resort, hasAccess, 1)(
                copy(hasAccess = hasAccess)
            ) as UpcomingTripState
        }
    }

    fun onTripClicked(trip: TripComposite) {
        // A user who must resubscribe sees the prompt instead, and the trip is not started.
        if (userStore.needsResubscribe()) {
            setState { copy(showResubscribe = true) }
            return
        }

        rxSingle(Dispatchers.IO) { tripFacade.start(trip) }
            .execute { copy(startResponse = it) }
    }

    /**
     * Resolves destinations into resorts; with refresh set, weather refreshes only after
     * resolution succeeds. With loadDetails set, details load per resort id.
     */
    fun loadResorts(trip: TripComposite, loadDetails: Boolean, refresh: Boolean) {
        val destinations = trip.destinations
        rxSingle(Dispatchers.IO) { resolveDestinations(trip, destinations) }
            .map { resolved ->
                if (refresh) {
                    viewModelScope.launch { weatherStore.refreshResorts(ArrayList(awaitState().destinations)) }
                }
                resolved
            }
            .execute { copy(resorts = it) }

        if (loadDetails) {
            val resortIds = destinations.map { it.resortId }
            // combineLatest emits only after every per-resort load has emitted; with no
            // destinations it completes at once and the empty default clears resortDetails.
            val details = resortIds.map { resortId ->
                rxSingle(Dispatchers.IO) { ResortDetailLoader(this@UpcomingTripViewModel, resortId)() }.toObservable()
            }
            // Keeps only the resorts whose details could be loaded
            Observable.combineLatest(details.toTypedArray()) { results ->
                results.map { it as Optional<ResortDetail> }.filter { it.isPresent }.map { it.get() }
            }
                .defaultIfEmpty(emptyList())
                .subscribe { resorts -> setState { copy(resortDetails = resorts) } }
                .disposeOnClear()
        }
    }

    /**
     * The destinations as the screen lists them, in trip order: resorts from the store (synced when
     * missing), backcountry spots by their own coordinate; unknown places are left out.
     */
    private suspend fun resolveDestinations(trip: TripComposite, destinations: List<TripDestination>): List<UpcomingTripResort> =
        destinations.filter { !it.isUnknown }.map { d ->
            val resort = if (d.isBackcountry) null else resortStore.getOrSync(d.resortId)
            val coordinate = if (d.latitude != null && d.longitude != null) LocationCoordinate2D(d.latitude, d.longitude) else resort?.coordinate
            UpcomingTripResort(resort, coordinate, d.isBackcountry, d.start, d.end, trip.time_zone_offset)
        }

    /** The riding-with row: the trip's friends other than the user (the facade leaves the user out). */
    private fun loadFriends(trip: TripComposite) {
        viewModelScope.launch {
            val friends = withContext(Dispatchers.IO) { tripFacade.getFriends(trip) }
                .map { OnlineFriend(it.id, it.name, it.short_name, it.avatar, it.has_premium) }
            setState(SetStateFunction<UpcomingTripState>(friends, 15))
        }
    }

    /** Resolves the trip's destinations again and refreshes their weather; no trip, nothing to do. */
    suspend fun refresh() {
        awaitState().trip()?.let { loadResorts(it, loadDetails = true, refresh = true) }
    }

    /** The beacon streams are RxJava 3: their subscriptions end with the view model too. */
    private fun io.reactivex.rxjava3.disposables.Disposable.disposeOnClear() =
        io.reactivex.disposables.Disposables.fromAction(::dispose).disposeOnClear()

    /** Applies one of the merged state reducers (DetailStateSetter, ...) to the screen state. */
    fun send(reducer: (Any?) -> Any?) = setState { reducer(this) as UpcomingTripState }

    /** Leaves the trip on the server; true once it took the leave (the screen then closes). */
    suspend fun leave(): Boolean = withContext(Dispatchers.IO) { tripFacade.leave(tripId) }

    fun onLocationUpdated(location: Location2?) {
        setState { copy(userLocation = location) }
    }

    companion object : MavericksViewModelFactory<UpcomingTripViewModel, UpcomingTripState> {
        override fun create(viewModelContext: ViewModelContext, state: UpcomingTripState): UpcomingTripViewModel {
            // Works only when requested from an UpcomingTripFragment; any other context fails the
            // cast.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<UpcomingTripFragment>()
            val vmFactory = fragment.viewModelFactory
            val argsLazy = fragment.navArgs<UpcomingTripFragmentArgs>()
            return vmFactory.providers.run {
                UpcomingTripViewModel(
                    state,
                    argsLazy,
                    beaconPluginProvider.get(),
                    friendStoreProvider.get(),
                    billingManagerProvider.get(),
                    userStoreProvider.get(),
                    tripFacadeProvider.get(),
                    resortStoreProvider.get(),
                    weatherStoreProvider.get(),
                    accessControllerProvider.get(),
                    navigationHelperProvider.get()
                )
            }
        }
    }
}
