package app.trip.ui

import androidx.navigation.fragment.navArgs
import app.access.AccessController
import app.activity2.FriendStore
import app.navigation.ResortRepository
import app.activity2.ResortSection
import app.activity2.TripFacade
import app.activity2.UserStore
import app.activity2.WeatherRepository
import app.activity3.Trip
import app.billing3.BillingManager
import app.navigation.NavigationHelper
import app.recording2.BeaconPlugin
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.ResortDetail
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.rxSingle
import java.util.Optional

/**
 * Backs the upcoming-trip screen by merging several live sources into one state. The trip id comes
 * from the fragment's navigation arguments. The trip's details are observed, and every non-null
 * emission reloads the members and destination resort details. Weather, friend, filter,
 * current-resort, location-sharing and billing streams each copy their latest value into state.
 * joinTrip either switches to the current trip or sends a join request, and loadMembers can also
 * be called directly.
 */
class UpcomingTripViewModel(initialState: UpcomingTripState,
                            argsLazy: Lazy<UpcomingTripFragmentArgs>,
                            beaconPlugin: BeaconPlugin,
                            friendStore: FriendStore,
                            billingManager: BillingManager,
                            private val userStore: UserStore,
                            private val tripFacade: TripFacade,
                            private val resortStore: ResortRepository,
                            private val weatherStore: WeatherRepository,
                            private val accessController: AccessController,
                            private val navigationHelper: NavigationHelper) :
    BaseMvRxViewModel<UpcomingTripState>(initialState) {

    /**
     * Resolving the lazy arguments here means the navigation args must be readable while the view
     * model is being constructed.
     */
    val tripId : String = argsLazy.value.tripId
    var pendingJob : Job? = null
    // The latest member and resort loads; a new trip emission disposes the earlier ones.
    private var membersSubscription : Disposable? = null
    private var resortsSubscription : Disposable? = null

    init {
        weatherStore.stateFlow.setOnEach { copy(weatherCache = it) }

        tripFacade.observeTripDetails(tripId)
            .onEach { trip -> trip?.let { loadMembers(it, true, true) } }
            .execute { copy(trip = it) }

        userStore.friendFilter.subscribe { setState { copy(friendFilter = it) } }.disposeOnClear()
        friendStore.cache.subscribe { setState { copy(friendsCache = it) } }.disposeOnClear()
        // Mirrors the argument trip id into state.
        setState { copy(tripId = this@UpcomingTripViewModel.tripId) }
        // Whenever focusedResortId changes, the previously resolved focusedResort is cleared.
        selectSubscribe(UpcomingTripState::focusedResortId) {
            setState { copy(focusedResort = null) }
        }
        navigationHelper.resortFlow.subscribe { setState { copy(currentResortId = it) } }.disposeOnClear()

        beaconPlugin.shareLocationSubject.subscribe { setState { copy(shareLocation = it) } }.disposeOnClear()
        beaconPlugin.friendsSubject.subscribe { setState { copy(filteredByFriends = it.toSet()) } }.disposeOnClear()
        // A null hasPass result counts as having no passes.
        billingManager.networkState.subscribe { setState { copy(hasPasses = it.hasPass() ?: false) } }.disposeOnClear()
    }

    fun joinTrip(trip: Trip) {
        // For the current user no request is sent, and the screen switches to showing the current
        // trip instead.
        if (userStore.isCurrentUser()) {
            setState { copy(showCurrentTrip = true) }
            return
        }
        // The join runs on the IO dispatcher, and each stage of its result, loading included, is
        // written to joinResponse.
        rxSingle(Dispatchers.IO) {
            tripFacade.joinTrip(trip)
        }.execute { copy(joinResponse = it) }
    }

    /**
     * Starts a members fetch and, when includeResorts is true, one detail fetch per destination.
     * refreshState only decides whether membersLoaded becomes true after the members fetch
     * succeeds. For example, loadMembers(trip, false, false) updates members only and leaves
     * destinationResorts and membersLoaded unchanged.
     */
    fun loadMembers(trip: Trip, includeResorts: Boolean, refreshState: Boolean) {
        val destinations = trip.destinations
        membersSubscription?.dispose()
        membersSubscription = rxSingle(Dispatchers.IO) {
            tripFacade.fetchMembers(trip, destinations)
        }.doOnSuccess {
            if (refreshState) {
                setState { copy(membersLoaded = true) }
            }
        }.execute { copy(members = it) }

        if (includeResorts) {
            val resortIds = destinations.map { it.resortId }
            // One detail request per destination resort, combined into a single list
            val resortSources = resortIds.map { resortId ->
                rxSingle(Dispatchers.IO) {
                    // The detail is wrapped in Optional because an Rx stream cannot carry null.
                    // The empty ones are filtered out after combining.
                    Optional.ofNullable(
                        resortStore.fetchResortDetail(
                            resortId,
                            listOf(ResortSection.WEBSITE, ResortSection.MAPS, ResortSection.USER_STATS,
                                ResortSection.CONDITIONS, ResortSection.SIBLINGS, ResortSection.COLLECTIVES)
                        )
                    )
                }.toObservable()
            }
            // combineLatest emits only after every resort request has produced a value, and
            // missing details are then dropped. With three destinations where one detail is null,
            // the state gets two resorts. With no destinations it completes without a value, and
            // the empty default clears destinationResorts. Requests for earlier destinations are
            // disposed first, so a slower old one cannot overwrite the newer resorts.
            resortsSubscription?.dispose()
            resortsSubscription = Observable.combineLatest<Optional<ResortDetail>, List<ResortDetail>>(resortSources.toTypedArray()) { results ->
                @Suppress("UNCHECKED_CAST")
                results.mapNotNull { (it as Optional<ResortDetail>).orElse(null) }
            }.defaultIfEmpty(emptyList()).subscribe { resorts ->
                setState { copy(destinationResorts = resorts) }
            }.disposeOnClear()
        }
    }

    companion object : MavericksViewModelFactory<UpcomingTripViewModel, UpcomingTripState> {
        override fun create(viewModelContext: ViewModelContext, state: UpcomingTripState): UpcomingTripViewModel {
            // The factory assumes the owning fragment is an UpcomingTripFragment, and the cast
            // throws otherwise.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<UpcomingTripFragment>()
            // The navArgs delegate is passed unresolved; tripId reads it during construction.
            return fragment.vmFactory.create(state, fragment.navArgs<UpcomingTripFragmentArgs>())
        }
    }

}
